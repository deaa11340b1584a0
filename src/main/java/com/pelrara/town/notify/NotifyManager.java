/*
 * Turns numeric event types into notification pages: it decides whether a page may be raised,
 * picks its activity class and posts a system notification that leads to it. notifyChange checks a
 * show switch and delays type 1 by six seconds. triggerScenes first caches a native ad for the
 * types that need one, then calls gotoPage. gotoPage drops the event when there is no network,
 * during a call, within ten seconds of the previous notification (except types 3, 6, 7 and 8) or
 * while the app's own screens are up. A static Handler runs a repeating schedule: type 6 starts it
 * and type 7 stops it. All state is static and shared by these calls.
 */
package com.pelrara.town.notify;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ad.lib.AdInfo;
import com.pelrara.town.TabMainActivity;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.scManager;
import com.manager.CacheSuccess;
import com.sdk.Sdk;
import com.sdk.SharedPref;
import com.sdk.utils.NetworkUtils;

import java.util.List;
import java.util.Random;

public class NotifyManager {

    /**
     * Written outside this class. While it is true, gotoPage drops every event.
     */
    public  static boolean isPhoneStatus = false;
    /**
     * Read by PhoneOverNotifyActivity, which treats a start time of 0 as unknown and shows no
     * duration.
     */
    public static long phoneStartTime;// 电话时间
    public static long phoneEndTime;

    /**
     * Set only when a notification is actually posted. It drives the ten-second throttle in
     * gotoPage.
     */
    private static long lastShowTime = 0;


    /**
     * Created when the class is initialised, on the looper of that thread. What = 0 repeats type 5
     * events, 1 starts that loop after 120 s, and 2 fires once, 60 s after a type 6 event, to
     * raise the first pending work page.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            // i is 0 to 119, so the next type 5 tick comes 120 to 239 seconds later; for example,
            // i = 30 gives 150 s.
            int i = new Random().nextInt(120);
            if (msg.what == 0) {
                notifyChange(Sdk.app(), 5);
                handler.sendEmptyMessageDelayed(0, 1000 * (120 + i));
            } else if (msg.what == 1) {
                handler.sendEmptyMessageDelayed(0, 1000 * 120);
            } else if (msg.what == 2) {

                // Only the first key that needWorked accepts raises a page, in the fixed order
                // shown. Message 2 does not reschedule itself.
                if (SharedPref.needWorked(Sdk.app(), "v_w_n")) {
                    notifyChange(Sdk.app(), 10);
                } else if (SharedPref.needWorked(Sdk.app(), "b_w_n")) {
                    notifyChange(Sdk.app(), 12);
                } else if (SharedPref.needWorked(Sdk.app(), "c_w_n")) {
                    notifyChange(Sdk.app(), 11);
                } else if (SharedPref.needWorked(Sdk.app(), "a_d_n")) {
                    notifyChange(Sdk.app(), 18);
                } else if (SharedPref.needWorked(Sdk.app(), "b_t_n")) {
                    notifyChange(Sdk.app(), 17);
                } else if (SharedPref.needWorked(Sdk.app(), "c_p_n")) {
                    notifyChange(Sdk.app(), 20);
                } else if (SharedPref.needWorked(Sdk.app(), "c_t_n")) {
                    notifyChange(Sdk.app(), 19);
                }
            }
        }
    };

    public static void notifyChange(final Context context, final int type) {

        // When the show switch is off, no event type goes any further.
        if (!scManager.getInstance(context).getShowOpenTip()) {
            return;
        }

        // The new Handler needs a looper on the calling thread. The six-second delay applies only
        // to type 1.
        if (type == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    triggerScenes(context, type);
                }
            }, 6000);
        } else {
            triggerScenes(context, type);
        }

    }

    private static void triggerScenes(final Context context, final int type) {

        // Types 1 and 5 reach gotoPage only after the cache reports a loaded ad. If the load never
        // succeeds, no page is raised. The ad passed to the callback is ignored here; the page
        // reads the cache itself.
        if (type == 1 || type == 5) {
            AdCache.getInstance().getNativeAdInfo(context, type, new CacheSuccess() {
                @Override
                public void success(AdInfo adInfo) {
                    gotoPage(context, type);
                }
            });
        } else {
            // 这些类型无需先缓存广告，直接跳转
            if (type == 8 || type == 7 || type == 3 ||
                    type == 12 ||
                    type == 11 ||
                    type == 14 ||
                    type == 18 ||
                    type == 19 ||
                    type == 20 ||
                    type == 17 ||
                    type == 10) {
                // The types listed here skip ad caching. Any type not listed, such as 4, 6 or 9,
                // takes the caching path below, like 1 and 5.
                gotoPage(context, type);
            } else {
                AdCache.getInstance().getNativeAdInfo(context, type, new CacheSuccess() {
                    @Override
                    public void success(AdInfo adInfo) {
                        gotoPage(context, type);
                    }
                });
            }

        }
    }

    /**
     * True only when the top activity of the first running task belongs to another package. An
     * empty task list gives false.
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;

            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    private static void gotoPage(Context context, int type) {

        if (!NetworkUtils.isNetworkConnected(context)) {
            return;
        }

        if (isPhoneStatus) {
            return;
        }

        // Types 8, 6, 7 and 3 bypass the throttle. For example, a type 5 event four seconds after
        // the last notification is dropped.
        if (type != 8 &&
                type != 6 &&
                7 != type &&
                3 != type
                && System.currentTimeMillis() - lastShowTime < 1000 * 10) {
            return;
        }

        Class tClass = null;

        Intent intent = new Intent();
        Log.v("XPC", "NotifyManager  gotoPage  type=" + type);
        // Every early return inside this switch, including the foreground checks, posts nothing
        // and leaves lastShowTime unchanged.
        switch (type) {
            case 1:
                if (Sdk.isInApp || Sdk.isInMain) {
                    return;
                }
                // 判断链接的wifi是否合法
                if (!"COMPLETED".equals(getConnectWifiState(context))) {
                    return;
                }
                tClass = wn.class;
                intent.setClass(context, wn.class);
                break;
            case 3:
                return;
            case 4:

                if (Sdk.isInApp || Sdk.isInMain) {
                    return;
                }

                tClass = UnplugNotifyActivity.class;
                intent.setClass(context, UnplugNotifyActivity.class);
                break;

            case 5:
                if (Sdk.isInApp || Sdk.isInMain || Sdk.isInSplash) {
                    return;
                }
                tClass = EverywhereNotifyActivity.class;
                intent.setClass(context, EverywhereNotifyActivity.class);
                break;
            case 6:
                // Restarts the schedule even when the app is in front. Pending ticks are cleared,
                // the first type 5 tick is due in 120 s and the work check in 60 s.
                removeHandleMessage();
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessageDelayed(2, 1000 * 60);
                if (Sdk.isInApp || Sdk.isInMain || Sdk.isInSplash) {
                    return;
                }
                tClass = un.class;
                intent.setClass(context, un.class);
                break;
            case 7:
                // Type 7 only stops the schedule and posts nothing.
                removeHandleMessage();
                return;
            case 8:
                return;

            case 9:// 电话
                if (Sdk.isInApp || Sdk.isInMain) {
                    return;
                }

                tClass = PhoneOverNotifyActivity.class;
                intent.setClass(context, PhoneOverNotifyActivity.class);
                break;

            case 10:
                tClass = vw.class;
                intent.setClass(context, vw.class);
                break;

            case 11:
                tClass = cw.class;
                intent.setClass(context, cw.class);
                break;

            case 12:
                tClass = bw.class;
                intent.setClass(context, bw.class);
                break;

            case 14:// 包卸载
                tClass = PackageRemoveActivity.class;
                intent.setClass(context, PackageRemoveActivity.class);
                break;

            case 17:

                tClass = battery.class;
                intent.setClass(context, battery.class);
                break;
            case 18:

                tClass = ad.class;
                intent.setClass(context, ad.class);
                break;
            case 19:

                tClass = contact.class;
                intent.setClass(context, contact.class);

                break;
            case 20:

                tClass = cpu.class;
                intent.setClass(context, cpu.class);
                break;
            // Types with no case, such as 2 or 13, leave tClass null, so their notification opens
            // TabMainActivity.
            default:
                break;
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Stamped before posting, so the next non-exempt event within ten seconds is dropped.
        lastShowTime = System.currentTimeMillis();

        com.pelrara.town.utils.NotificationUtils.sendNotification(context, tClass == null ? TabMainActivity.class : tClass);

    }

    private static void removeHandleMessage() {
        // Clears all three message kinds, so a restart never leaves two schedules running.
        if (handler.hasMessages(0))
            handler.removeMessages(0);

        if (handler.hasMessages(1))
            handler.removeMessages(1);

        if (handler.hasMessages(2))
            handler.removeMessages(2);
    }

    private static String getConnectWifiState(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo(); // 获取当前链接信息

        // Returns the SupplicantState enum name, for example "COMPLETED" once association and
        // authentication have finished.
        return wifiInfo.getSupplicantState().name();
    }

}
