/*
 * Process-wide application object that starts the app's SDKs, push services and background jobs,
 * and keeps a few shared counters plus a static self reference for getInstance. onCreate calls
 * initSDK, which sets the static instance first, then initializes analytics, ad, push and download
 * libraries; ad, database, registration and job setup run only in the main process. It installs a
 * crash handler that logs and passes the error on, and counts started activities so a return from
 * the background to an unfiltered activity launches AdvertisementActivity.
 */
package com.pelrara.town;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.RemoteViews;

import com.ad.lib.AdManager;
import com.downloader.PRDownloader;
import com.evernote.android.job.JobManager;
import com.igexin.sdk.PushManager;
import com.lechuan.midunovel.view.FoxSDK;
import com.pelrara.town.ali.MonitorService;
import com.pelrara.town.ali.job.AliveJob;
import com.pelrara.town.ali.job.JobCreater;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.event.CheckInstallEvent;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.notify.NotificationUtils;
import com.pelrara.town.service.gettui.GeTuiIntentService;
import com.pelrara.town.service.gettui.GeTuiService;
import com.pelrara.town.service.gms.GmsManager;
import com.pelrara.town.service.rg.RegisterManager;
import com.pelrara.town.wxapi.WxManager;
import com.meituan.android.walle.WalleChannelReader;
import com.sdk.Sdk;
import com.sdk.SharedPref;
import com.sdk.network.bean.DiversionVo;
import com.sdk.utils.ProcessUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.to.tosdk.ToSdk;
import com.umeng.api.UmengManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TownApplication extends MultiDexApplication {

    private static final String TCP_SERVER = "mazu.3g.qq.com";
    /**
     * Returned by reference from getDiversions, so every caller reads and changes this same list.
     */
    private List<DiversionVo> diversions = new ArrayList<>();

    static volatile boolean mBresult;
    /**
     * Set at the start of initSDK; getInstance returns null until Application.onCreate has run.
     */
    private static TownApplication mContext;


    public List<DiversionVo> getDiversions() {
        return diversions;
    }

    public int getTotalIcon() {
        return totalIcon;
    }

    public void setTotalIcon(int totalIcon) {
        this.totalIcon = totalIcon;
    }

    /**
     * In memory only: totalIcon, continueDay and todayTargetIcon start at 0 in each new process
     * and are not saved here.
     */
    private int totalIcon = 0;


    public int getContinueDay() {
        return continueDay;
    }

    public void setContinueDay(int continueDay) {
        this.continueDay = continueDay;
    }

    private int continueDay = 0;


    public int getTodayTargetIcon() {
        return todayTargetIcon;
    }

    public void setTodayTargetIcon(int todayTargetIcon) {
        this.todayTargetIcon = todayTargetIcon;
    }

    private int todayTargetIcon = 0;


    public static TownApplication getInstance() {
        return mContext;
    }

    private void initEverNote() {
        // The JobCreater is registered before scheduling so the JobManager can build the AliveJob
        // when it runs.
        JobManager.create(this).addJobCreator(new JobCreater());
        AliveJob.scheduleJob();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initSDK();
    }

    private void initSDK() {
        // Set before any SDK init so code reached from those calls can already use getInstance.
        mContext = this;
        Sdk.init(this);
        // Replacing the resources' configuration with a default one resets values such as font
        // scale to 1, so a larger system font setting does not scale this app's text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        //视频
        NumberHelper.videoType.add(0);
        NumberHelper.videoType.add(0);
        NumberHelper.videoType.add(0);
        NumberHelper.videoType.add(1);
        WxManager.register(this, "YOUR_WECHAT_APP_ID");
        PRDownloader.initialize(getApplicationContext());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        ToSdk.init(this, "YOUR_TOSDK_APP_KEY", true, false);

        // When the APK carries no Walle channel, the fixed default channel string is used; the
        // result feeds TalkingData and Umeng below.
        String channel = WalleChannelReader.getChannel(getApplicationContext()) == null ? "WZ06TT-200214" : WalleChannelReader.getChannel(getApplicationContext());
        Log.e("美团渠道", channel);
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", channel);
        TCAgent.setReportUncaughtExceptions(true);
        FoxSDK.init(this);
        // Application.onCreate runs in every process of the app; this block runs only when the
        // current process name equals the package name, the main process, while the code around it
        // runs in all.
        if (getPackageName().equals(ProcessUtils.getCurProcessName(this))) {
            SharedPref.isFisrtLauncher(this);
            //穿山甲
            AdManager.init(this, AdPlacement.getTTAPPID(), AdPlacement.getTecentAPPID());
            HubDatabaseHelper.getInstance(this).init();
            Sdk.logger().logEvent(this, "a_s");
            RegisterManager.register();
            // 初始化用户信息
            GmsManager.getUserInfo();
            // 保活
            initEverNote();
        }

        // The crash is logged, then handed to the handler that was set before (the system's, which
        // ends the process, or a crash reporter's).
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("报错", Log.getStackTraceString(e));
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });


        UmengManager.init(this, channel);

        PushAgent agent = UmengManager.initPush(this);

        agent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                // builder_id picks the display: 1 builds a custom RemoteViews notification, 2
                // posts one through NotificationUtils and then still takes the default path, any
                // other id uses the default notification.
                switch (uMessage.builder_id) {
                    case 1:
                        NotificationUtils.init().createNotificationChannel(Sdk.app());
                        // From Android 8.0 a notification needs a channel, created just above;
                        // older versions use the builder without a channel.
                        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? new Notification.Builder(context, NotificationUtils.CHANNEL_ID) : new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, uMessage.title);
                        myNotificationView.setTextViewText(R.id.notification_text, uMessage.text);
                        builder.setContent(myNotificationView)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setTicker(uMessage.ticker)
                                .setAutoCancel(true);
                        Intent clickIntent = NotificationUtils.getIntent(context, "com.pelrara.town.SplashActivity");
                        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later
                        // targets; FLAG_UPDATE_CURRENT refreshes the extras of an existing intent
                        // with request code 0.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        builder.setContentIntent(pendingIntent);
                        return builder.getNotification();
                    case 2:
                        NotificationUtils.init().createNotificationChannel(Sdk.app());
                        NotificationUtils.init().sendYmNotify(Sdk.app(), uMessage.text, uMessage.title);
                        // After break, super.getNotification still builds the library's default
                        // notification for this message.
                        break;
                }

                return super.getNotification(context, uMessage);
            }
        });
        agent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Custom click actions are only logged.
                Log.e("手打", "dd");
            }
        });
        initService();
        initGeTui();
        ApiHelper.getInstance(this).getGoldRewardList();
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // SplashActivity and AdvertisementActivity are filtered, so starting either of them from
        // the background does not launch another ad page.
        addToAdvertisementFilter(SplashActivity.class);
        addToAdvertisementFilter(AdvertisementActivity.class);
    }

    /**
     * Count of activities started but not yet stopped; 0 means none is visible, so a change from 0
     * to 1 marks a return to the foreground.
     */
    private int mFinalCount;

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.e("启动", "create");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mFinalCount++;
            Log.e("启动", "start");
            // For example, after the home screen, the stopped activity starts again and the count
            // goes from 0 to 1; a cold launch also reaches 1 on its first activity.
            if (mFinalCount == 1) {// 从后台切回来
                if (canShowAdvertisement(activity.getClass())) {
                    activity.startActivity(new Intent(activity, AdvertisementActivity.class));
                    // Posted sticky, and only on a return to TabMainActivity, so a subscriber that
                    // registers after this post still receives it.
                    if ("com.pelrara.town.TabMainActivity".equalsIgnoreCase(activity.getClass().getName())) {
                        EventBus.getDefault().postSticky(new CheckInstallEvent());
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.e("启动", "Resume" + mFinalCount);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.e("启动", "pause" + mFinalCount);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.e("启动", "stopped" + mFinalCount);
            // Paired with the increment in onActivityStarted; when moving between activities the
            // new one starts before the old one stops, so the count does not drop to 0 in between.
            mFinalCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };


    /**
     * 初始化个所服务
     */

    private void initService() {
        MonitorService.invoke(this);
    }


    private void initGeTui() {
        // 推送
        PushManager.getInstance().initialize(this, GeTuiService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);
    }


    /**
     * Keys are fully qualified activity class names; lookups use only the keys, not the
     * simple-name values.
     */
    @SuppressLint("NewApi")
    private ArrayMap<String, String> advertisementFilter = new ArrayMap<>();

    public void addToAdvertisementFilter(Class<? extends android.app.Activity> target) {
        String targetName = target.getName();
        String targetSimpleName = target.getSimpleName();
        // Adding a class that is already listed keeps the first entry.
        if (!advertisementFilter.containsKey(targetName)) {
            advertisementFilter.put(targetName, targetSimpleName);
        }
    }

    public void removeFromAdvertisementFilter(Class<? extends Activity> target) {
        String targetName = target.getName();
        // Removing a class that is not listed does nothing.
        if (advertisementFilter.containsKey(targetName)) {
            advertisementFilter.remove(targetName);
        }
    }

    /**
     * True when the class name is not a key in the filter; TabMainActivity, for example, is never
     * added and so can get the ad page.
     */
    private boolean canShowAdvertisement(Class<? extends Activity> target) {
        String targetName = target.getName();
        if (!advertisementFilter.containsKey(targetName)) {
            return true;
        }
        return false;
    }
}
