/*
 * Stand-in for the maker's com.sdk.Sdk (not served by any registry): holds the Application that
 * the app hands it at start, an event logger, the cloud-settings update, and the static flags the
 * app reads. isInSplash/isInApp/isInMain follow the resumed activity (the app sets none of them).
 */
package com.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sdk.network.ApiService;
import com.sdk.network.NetWorkManager;
import com.sdk.network.bean.ChannelInfo;
import com.sdk.network.bean.ResponseData;
import com.sdk.network.callback.HttpCallBack;
import com.umeng.analytics.AnalyticsConfig;
import com.utils.EventUtils;

public final class Sdk {
    public static boolean isInSplash;
    public static boolean isInApp;
    public static boolean isInMain;
    /** Set from the cloud settings (channel info) by cloud().updateCloud(). */
    public static boolean isNoShowAD;
    public static boolean isEnabled;

    private static Application sApp;

    private Sdk() {
    }

    public static void init(Application application) {
        sApp = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                String name = activity.getClass().getName();
                isInApp = true;
                isInSplash = name.endsWith("SplashActivity");
                isInMain = name.endsWith(".TabMainActivity");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                isInApp = false;
                isInSplash = false;
                isInMain = false;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Application app() {
        return sApp;
    }

    public static Logger logger() {
        return Logger.INSTANCE;
    }

    public static Cloud cloud() {
        return Cloud.INSTANCE;
    }

    public static final class Logger {
        static final Logger INSTANCE = new Logger();

        public void logEvent(Context context, String event) {
            EventUtils.logEvent(context, event);
        }
    }

    public static final class Cloud {
        static final Cloud INSTANCE = new Cloud();

        /** Asks the backend for this channel's settings and applies the ad switch. */
        public void updateCloud() {
            NetWorkManager manager = NetWorkManager.getInstance();
            manager.execute(manager.create(ApiService.class).getchannelInfo(AnalyticsConfig.getChannel(sApp)),
                    new HttpCallBack<ResponseData<ChannelInfo>>() {
                        @Override
                        public void onSucceed(ResponseData<ChannelInfo> data) {
                            if (data.getCode() == 0 && data.getData() != null) {
                                isNoShowAD = data.getData().getNoAd() == 1;
                            }
                        }
                    });
        }
    }
}
