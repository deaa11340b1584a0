/*
 * Stand-in for com.andrjhf.notification.api.compat.NotificationApiCompat (not served by any
 * registry): posts and updates an ongoing notification on its own channel; a tap opens the app.
 */
package com.andrjhf.notification.api.compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class NotificationApiCompat {
    private final Context context;
    private final NotificationManager manager;
    private final String channelId;
    private final int smallIcon;

    public NotificationApiCompat(Context context, String channelId, String channelName, int smallIcon) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.channelId = channelId;
        this.smallIcon = smallIcon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** Posts the notification under id, replacing the one shown, and returns it. */
    public Notification updateNotification(int id, String title, String text) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(smallIcon).setContentTitle(title).setContentText(text).setOngoing(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        Notification notification = builder.build();
        manager.notify(id, notification);
        return notification;
    }
}
