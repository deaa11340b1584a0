/*
 * Stand-in for the maker's com.umeng.api.UmengManager (not served by any registry): sets up the
 * served Umeng SDK (com.umeng.umsdk:common, push) with the app's channel, so that
 * AnalyticsConfig.getChannel returns that channel, and hands out the served PushAgent.
 */
package com.umeng.api;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

public final class UmengManager {
    /** Umeng app key placeholder, like the app's other SDK keys. */
    private static final String APP_KEY = "YOUR_UMENG_APPKEY";

    private UmengManager() {
    }

    public static void init(Context context, String channel) {
        // preInit records the key and channel; UMConfigure.init, which starts Umeng's reporting to
        // its servers, is not called.
        UMConfigure.preInit(context, APP_KEY, channel);
    }

    public static PushAgent initPush(Context context) {
        return PushAgent.getInstance(context);
    }
}
