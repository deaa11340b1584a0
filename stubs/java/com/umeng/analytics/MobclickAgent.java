/*
 * Stand-in for Umeng's com.umeng.analytics.MobclickAgent (served as com.umeng.umsdk:common, which
 * does not load on the JVM under Robolectric; see README): records page resumes, pauses and events
 * through android.util.Log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }
}
