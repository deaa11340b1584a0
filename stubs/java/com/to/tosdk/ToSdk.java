/*
 * Stand-in for com.to.tosdk.ToSdk (an ad/analytics SDK, not served by any registry): records its
 * start-up through android.util.Log.
 */
package com.to.tosdk;

import android.app.Application;
import android.util.Log;

public final class ToSdk {

    private ToSdk() {
    }

    public static void init(Application application, String appKey, boolean debug, boolean test) {
        Log.i("ToSdk", "init " + appKey + " debug=" + debug + " test=" + test);
    }
}
