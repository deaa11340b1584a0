/*
 * Stand-in for Getui's com.igexin.sdk.PushManager (push, not served by any registry): starts the
 * app's push service and push intent service, as the SDK does, and records the set-up through
 * android.util.Log; no push server is reached.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        Log.i("PushManager", "initialize " + serviceClass.getName());
        context.startService(new Intent(context, serviceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        Log.i("PushManager", "push intent service " + serviceClass.getName());
        context.startService(new Intent(context, serviceClass));
    }
}
