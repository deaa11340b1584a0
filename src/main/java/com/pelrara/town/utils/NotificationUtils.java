package com.pelrara.town.utils;

import android.content.Context;
import android.content.Intent;

import com.pelrara.town.R;

/**
 * The scene notification of NotifyManager: one at a time, opening the scene's page when tapped;
 * the page clears it.
 */
public class NotificationUtils {

    public static final int SCENE_NOTIFY_ID = 1000;

    public static void sendNotification(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        com.pelrara.town.notify.NotificationUtils.getManager(context).notify(SCENE_NOTIFY_ID,
                com.pelrara.town.notify.NotificationUtils.builder(context, context.getString(R.string.app_name),
                        context.getString(R.string.scene_notify_text), intent).setAutoCancel(true).build());
    }

    public static void clearNotification(Context context) {
        com.pelrara.town.notify.NotificationUtils.getManager(context).cancel(SCENE_NOTIFY_ID);
    }
}
