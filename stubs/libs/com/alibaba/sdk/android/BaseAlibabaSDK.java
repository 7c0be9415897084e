/*
 * Stand-in for the Alibaba app-link SDK (com.alibaba.sdk.android), which no registry here serves:
 * hands out its one service.
 */
package com.alibaba.sdk.android;

public class BaseAlibabaSDK {

    public static <T> T getService(Class<T> type) {
        return type.cast(new AppLinkService());
    }
}
