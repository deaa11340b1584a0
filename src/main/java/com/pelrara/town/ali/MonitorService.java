/*
 * Runs as a foreground service. Every start command posts the ongoing notification, clears the
 * stop flag and launches a polling thread. A receiver registered in onCreate and unregistered in
 * onDestroy maps Wi-Fi, phone, power, unlock, screen-off and package-removal broadcasts to numeric
 * scene codes. Call tracking lives in NotifyManager's static fields, so that state lasts from one
 * phone broadcast to the next. The static invoke and invokeMp3 helpers start the service with the
 * call that the running API level requires.
 */
package com.pelrara.town.ali;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import com.pelrara.town.config.SupportAction;
import com.pelrara.town.notify.NotificationUtils;
import com.pelrara.town.notify.NotifyManager;
import com.pelrara.town.notify.PushModel;
import com.sdk.Sdk;

import java.util.List;

/**
 * Started service that polls the screen state on its own thread every ten seconds. It sends one
 * broadcast when the screen is off and the splash screen is not showing. While it runs, the system
 * events that NotifyManager's scene types name are handed to NotifyManager.notifyChange.
 */
public class MonitorService extends Service  implements MediaPlayer.OnPreparedListener{
    /**
     * Volatile because the polling thread sets it while onStartCommand clears it on the main
     * thread. Every loop started so far reads this one field, so a single true value ends them
     * all.
     */
    private volatile boolean stop=false;
    private static boolean isAlive;

    public MonitorService() {
    }

    private final BroadcastReceiver sceneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Network state is a sticky broadcast, so registering replays the last one at once.
            // Skipping it keeps registration itself from firing a scene.
            if (isInitialStickyBroadcast()) {
                return;
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                // Only a connected network fires scene 1. Disconnect events have no effect.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isConnected()) {
                    NotifyManager.notifyChange(context, 1);
                }
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                // A call lasts from off-hook (0 while it only rings) until it is idle again.
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                boolean idle = TelephonyManager.EXTRA_STATE_IDLE.equals(state);
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    NotifyManager.phoneStartTime = 0;
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    NotifyManager.phoneStartTime = System.currentTimeMillis();
                }
                // Example: RINGING sets start time 0 and isPhoneStatus true. A later IDLE makes
                // ended true, records the end time and sends scene 9, even for a call that was
                // never answered. A second IDLE finds isPhoneStatus false and sends nothing.
                boolean ended = idle && NotifyManager.isPhoneStatus;
                // Must follow the ended check, which needs the state from before this broadcast.
                NotifyManager.isPhoneStatus = !idle;
                if (ended) {
                    NotifyManager.phoneEndTime = System.currentTimeMillis();
                    NotifyManager.notifyChange(context, 9);
                }
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                NotifyManager.notifyChange(context, 3);
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                NotifyManager.notifyChange(context, 4);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                NotifyManager.notifyChange(context, 6);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                NotifyManager.notifyChange(context, 7);
            } else if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
                NotifyManager.notifyChange(context, 14);
            }
        }
    };

    public void onCreate() {
        super.onCreate();
        isAlive=true;
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(sceneReceiver, filter);
        IntentFilter removed = new IntentFilter(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        // Removal intents carry a package: data URI, and a filter without this scheme would not
        // match them.
        removed.addDataScheme("package");
        registerReceiver(sceneReceiver, removed);
    }

    @Override
    public void onDestroy() {
        // One call removes both registrations made in onCreate, since unregistering drops every
        // filter of the receiver.
        unregisterReceiver(sceneReceiver);
        super.onDestroy();
    }

    public static boolean isApplicationBroughtToBackground( Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested. An empty list counts as not in the background.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public int onStartCommand(Intent intent,int flags,int startId){
        // On API 26 and up, invoke uses startForegroundService, which requires startForeground
        // soon after. Doing it first on every start meets that.
        initNotification();
        // Each start polls again, also after a screen-off ended the loop.
        stop=false;
        monitor();
        // START_STICKY lets the system recreate a killed service and call this again with a null
        // intent. This method does not read the intent.
        return Service.START_STICKY;
    }


    private void monitor(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The first check runs at once. After stop turns true, the thread still finishes
                // its ten-second sleep before it leaves the loop.
                while (!stop){
                    monitorScreenOn();
                    try {
                        Thread.sleep(10*1000);//休眠10秒
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop goes on.
                        e.printStackTrace();
                    }
                }
            }
        };
        new Thread(runnable).start();
    }
    private void monitorScreenOn(){
        PowerManager powerManager=(PowerManager) getSystemService(Service.POWER_SERVICE);
        boolean isOpen=powerManager.isScreenOn();
        if(!isOpen){
            // While the splash is showing, nothing is sent and polling continues, so the broadcast
            // waits for a later check.
            if(!Sdk. isInSplash){
                Intent intent=new Intent();
                // setPackage restricts delivery to receivers in this app.
                intent.setPackage(getPackageName());
                intent.setAction(SupportAction.SCREEN_OFF_MY);
                sendBroadcast(intent);
                // Ends the loop, so each polling thread sends at most one such broadcast.
                stop=true;
            }
        }

    }
    public static void invoke(Context context){
        try {
            Intent intent=new Intent();
            intent.setClass(context, MonitorService.class);
            // From API 26 a background app must use startForegroundService. Any exception from
            // either start call is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
                } catch (Exception e) {
                    e.printStackTrace();
                }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    public static void invokeMp3(Context context,boolean play){
        try {
            Intent intent=new Intent();
            intent.setClass(context, MonitorService.class);
            // Play is sent as 1 and stop as 2 under key m_p. The start also reruns onStartCommand,
            // which restarts polling.
            intent.putExtra("m_p",play?1:2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void  initNotification(){
        PushModel pushModel=new PushModel();
        pushModel.setContent("荷花小镇持续赚钱中");
        pushModel.setId("111");
        pushModel.setTitle("荷花小镇");
        // The ongoing and foreground flags keep the notification from being swiped away while the
        // service runs.
        pushModel.setFlag(Notification.FLAG_FOREGROUND_SERVICE | Notification.FLAG_ONGOING_EVENT);
        NotificationUtils.init().createNotificationChannel(this);
        Notification notification= NotificationUtils.init().sendNotify(this,
                pushModel,"0","0",0,0);
        // Uses id 111, which matches the PushModel id set above.
        startForeground(111,notification);
    }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
