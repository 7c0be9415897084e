/*
 * Stand-in for SmartRefreshLayout version 1 (com.scwang.smartrefresh.layout), whose package is
 * not served by any registry here: the calls the app makes on a refresh layout.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh indicator after the given milliseconds. */
    void finishRefresh(int delayed);

    /** Lets a new load-more start after the given milliseconds. */
    void finishLoadMore(int delayed);
}
