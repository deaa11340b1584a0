/*
 * Stand-in for the maker's com.utils.EventUtils (not served by any registry): reports an analytics
 * event to the served Umeng analytics (MobclickAgent) and to the log.
 */
package com.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public final class EventUtils {
    private EventUtils() {
    }

    public static void logEvent(Context context, String event) {
        Log.i("EventUtils", event);
        MobclickAgent.onEvent(context, event);
    }
}
