/*
 * Foreground service that keeps an ongoing earnings notification posted. On Android 8.0 and later,
 * each start command first goes foreground with a bare notification on a low-importance channel.
 * It then builds the real notification through NotificationUtils from the DAY and NUMBER extras
 * and moves to FOREGROUND_NOTIFY_ID. It also registers mIntentReceiver, so that an UPDATE_UI
 * broadcast rebuilds the notification with new values. The receiver is released in onDestroy, and
 * START_STICKY asks the system to recreate the service after it is killed.
 */
package com.pelrara.town.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.andrjhf.notification.api.compat.NotificationApiCompat;
import com.pelrara.town.R;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.notify.NotificationUtils;
import com.pelrara.town.notify.PushModel;

import org.greenrobot.eventbus.EventBus;

public class IconService extends Service
{

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.e("广播", "刷新");
            // Missing extras default to 0, so an UPDATE_UI broadcast without them shows day 0 and
            // amount 0.
            initNotification(intent.getIntExtra("DAY", 0), intent.getIntExtra("NUMBER", 0));
        }
    };

    public static final String UPDATE_UI = "com.refresh.money";

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.e("广播", "oncreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    private final static String STEP_CHANNEL_ID = "moneyChannelId";
    public static final int FOREGROUND_NOTIFY_ID = 667;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("moneyChannelId1",
                    "趣宝", NotificationManager.IMPORTANCE_LOW);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, "moneyChannelId1")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
            // Going foreground right away, before NotificationUtils does its work, meets the
            // Android 8.0+ requirement that services launched with startForegroundService call
            // startForeground soon after starting.
            startForeground(1, notification);
        }

        // 粘性服务被系统重启时intent为null
        initNotification(intent == null ? 0 : intent.getIntExtra("DAY", 0), intent == null ? 0 : intent.getIntExtra("NUMBER", 0));
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(UPDATE_UI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            // From Android 13 the export mode can be stated; RECEIVER_NOT_EXPORTED keeps
            // broadcasts sent by other apps from reaching this receiver.
            registerReceiver(mIntentReceiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else
        {
            registerReceiver(mIntentReceiver, localIntentFilter);
        }
        return START_STICKY;
    }

    private NotificationManager nm;
    private static final int NOTIFY_ID = 2000;

    private void initNotification(int day, int money)
    {

        PushModel pushModel = new PushModel();
        pushModel.setContent("蛋多多");
        // The id string matches FOREGROUND_NOTIFY_ID. The flags mark the notification as belonging
        // to a foreground service and as ongoing.
        pushModel.setId("667");
        pushModel.setTitle("去赚钱");
        pushModel.setFlag(Notification.FLAG_FOREGROUND_SERVICE | Notification.FLAG_ONGOING_EVENT);
        NotificationUtils.init().createNotificationChannel(this);
        Notification notification = NotificationUtils.init().sendNotify(this, pushModel, "0", "0", day, money);
        // Each refresh calls startForeground with the same id, so the posted notification is
        // replaced rather than a new one added.
        startForeground(FOREGROUND_NOTIFY_ID, notification);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(mIntentReceiver);
    }


    private NotificationApiCompat mNotificationApiCompat;
    private static final int BROADCAST_REQUEST_CODE = 200;


    private void updateNotification(int day, int money)
    {
        Log.e("广播", "刷新开始");
        if (mNotificationApiCompat != null)
        {
            // Acts only once mNotificationApiCompat has been set. The content shows 7 - day, so
            // day 2 gives 5.
            mNotificationApiCompat.updateNotification(NOTIFY_ID, getString(R.string.title_notification_money, "" + NumberHelper.getMoney(money)), getString(R.string.content_notification_money, "" + (7 - day)));
        }
    }


    @Override
    public void unbindService(ServiceConnection conn)
    {
        super.unbindService(conn);
        EventBus.getDefault().unregister(this);
    }
}
