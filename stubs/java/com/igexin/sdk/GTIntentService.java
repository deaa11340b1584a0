/*
 * Stand-in for Getui's com.igexin.sdk.GTIntentService (push, not served by any registry): the
 * IntentService base of the app's push receiver; an intent it is handed is recorded through
 * android.util.Log.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("GTIntentService", "push intent " + intent);
    }
}
