/*
 * Stand-in for TuiA's com.lechuan.midunovel.view.FoxSDK (the ad SDK, not served by any registry):
 * records its start-up through android.util.Log.
 */
package com.lechuan.midunovel.view;

import android.app.Application;
import android.util.Log;

public final class FoxSDK {

    private FoxSDK() {
    }

    public static void init(Application application) {
        Log.i("FoxSDK", "init " + application.getPackageName());
    }
}
