/*
 * Stand-in for the banner library com.youth.banner version 1, which no registry here serves:
 * told the position of the clicked image.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
