package com.pelrara.town.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pelrara.town.R;
import com.pelrara.town.helper.NumberHelper;

/**
 * Builds the app's own notifications: the ongoing ones of the foreground services (with the streak
 * day and the money) and the notifications of push messages, on one channel.
 */
public class NotificationUtils {

    public static final String CHANNEL_ID = "town";
    private static final String SPLASH = "com.pelrara.town.SplashActivity";
    private static final int YM_NOTIFY_ID = 2;
    private static NotificationUtils instance;

    public static synchronized NotificationUtils init() {
        if (instance == null) {
            instance = new NotificationUtils();
        }
        return instance;
    }

    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getManager(context).createNotificationChannel(channel);
        }
    }

    /**
     * Intent that opens the given activity of this app from a notification.
     */
    public static Intent getIntent(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The ongoing notification a foreground service posts through startForeground: the model's
     * title and content, the money (coins in yuan) and the days left of the 7-day streak. The two
     * strings are passed as "0" by every caller and not shown.
     */
    public Notification sendNotify(Context context, PushModel model, String s1, String s2, int day, int money) {
        String text = context.getString(R.string.title_notification_money, "" + NumberHelper.getMoney(money))
                + " " + context.getString(R.string.content_notification_money, "" + (7 - day));
        Notification notification = builder(context, model.getTitle(), text)
                .setSubText(model.getContent())
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
        notification.flags |= model.getFlag();
        return notification;
    }

    /**
     * Posts a push message's own notification; it opens the app when tapped.
     */
    public void sendYmNotify(Context context, String content, String title) {
        getManager(context).notify(YM_NOTIFY_ID, builder(context, title, content).setAutoCancel(true).build());
    }

    static NotificationCompat.Builder builder(Context context, String title, String text) {
        return builder(context, title, text, getIntent(context, SPLASH));
    }

    public static NotificationCompat.Builder builder(Context context, String title, String text, Intent intent) {
        init().createNotificationChannel(context);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent);
    }

    public static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
