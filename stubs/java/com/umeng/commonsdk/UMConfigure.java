/*
 * Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (served as com.umeng.umsdk:common, which
 * does not load on the JVM under Robolectric; see README): keeps the app key and the channel that
 * AnalyticsConfig.getChannel answers, and records the set-up through android.util.Log.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String sAppkey;
    public static String sChannel;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appkey, String channel) {
        sAppkey = appkey;
        sChannel = channel;
        Log.i("UMConfigure", "preInit " + appkey + " channel=" + channel);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        sAppkey = appkey;
        sChannel = channel;
        Log.i("UMConfigure", "init " + appkey + " channel=" + channel + " device=" + deviceType);
    }
}
