package com.pelrara.town.service.gettui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Getui's user push service: the app hands its class to PushManager.initialize, and the push SDK
 * runs in it.
 */
public class GeTuiService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
