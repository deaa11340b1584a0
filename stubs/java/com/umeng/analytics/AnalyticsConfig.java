/*
 * Stand-in for Umeng's com.umeng.analytics.AnalyticsConfig (served as com.umeng.umsdk:common,
 * which does not load on the JVM under Robolectric; see README): answers the channel handed to
 * UMConfigure, or "Unknown" before that.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public final class AnalyticsConfig {

    private AnalyticsConfig() {
    }

    public static String getChannel(Context context) {
        return UMConfigure.sChannel != null ? UMConfigure.sChannel : "Unknown";
    }
}
