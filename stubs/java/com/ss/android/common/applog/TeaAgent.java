/*
 * Stand-in for ByteDance's com.ss.android.common.applog.TeaAgent (analytics, not served by any
 * registry): records resumes and pauses through android.util.Log.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public final class TeaAgent {

    private TeaAgent() {
    }

    public static void onResume(Context context) {
        Log.d("TeaAgent", "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d("TeaAgent", "pause " + context.getClass().getName());
    }
}
