/*
 * Stand-in for the maker's ad library com.ad.lib.tt.config.TTAdManagerHolder (not served by any
 * registry): holds the process's Pangle TTAdManager.
 */
package com.ad.lib.tt.config;

import com.bytedance.sdk.openadsdk.TTAdManager;

public final class TTAdManagerHolder {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdManagerHolder() {
    }

    public static TTAdManager get() {
        return MANAGER;
    }
}
