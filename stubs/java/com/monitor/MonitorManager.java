/*
 * Stand-in for the maker's com.monitor.MonitorManager (not served by any registry): watches the
 * screen unlocks (ACTION_USER_PRESENT) and counts them per day in SharedPref, where the unlock page
 * reads "today's N-th look at the phone".
 */
package com.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sdk.SharedPref;

public final class MonitorManager {
    private static boolean sStarted;

    private MonitorManager() {
    }

    public static synchronized void init(Context context) {
        if (sStarted) {
            return;
        }
        sStarted = true;
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                SharedPref.addUnlockScreen(c);
            }
        }, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }
}
