/*
 * Stand-in for the maker's com.sdk.SharedPref (not served by any registry): the SDK's own counters
 * and flags, kept in SharedPreferences. The install time is recorded at the first launch; the ad
 * show/click and download counts are raised by the SDK parts that see those events.
 */
package com.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SharedPref {
    private static final String INSTALL_TIME = "install_time";
    private static final String AD_SHOW = "ad_show";
    private static final String AD_CLICK = "ad_click";
    private static final String TW_DOWNLOAD = "tw_download";
    private static final String EV_FLAG = "ev_flag";
    private static final String UNLOCK_DAY = "unlock_day";
    private static final String UNLOCK_COUNT = "unlock_count";

    private SharedPref() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences("sdk_pref", Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static int add(Context context, String key) {
        int value = sp(context).getInt(key, 0) + 1;
        sp(context).edit().putInt(key, value).apply();
        return value;
    }

    /** True on the app's first launch, when the install time is recorded. */
    public static boolean isFisrtLauncher(Context context) {
        if (sp(context).contains(INSTALL_TIME)) {
            return false;
        }
        sp(context).edit().putLong(INSTALL_TIME, System.currentTimeMillis()).apply();
        return true;
    }

    public static long getInstallTime(Context context) {
        isFisrtLauncher(context);
        return sp(context).getLong(INSTALL_TIME, 0);
    }

    public static int getAdShow(Context context) {
        return sp(context).getInt(AD_SHOW, 0);
    }

    public static void addAdShow(Context context) {
        add(context, AD_SHOW);
    }

    public static int getAdClick(Context context) {
        return sp(context).getInt(AD_CLICK, 0);
    }

    public static void addAdClick(Context context) {
        add(context, AD_CLICK);
    }

    /** Number of apps downloaded through the SDK's DownloadManager. */
    public static int getTWDownload(Context context) {
        return sp(context).getInt(TW_DOWNLOAD, 0);
    }

    public static void addTWDownload(Context context) {
        add(context, TW_DOWNLOAD);
    }

    /** Each warning task is due once a day: true for its first check of the day, then false. */
    public static boolean needWorked(Context context, String key) {
        String day = today();
        if (day.equals(sp(context).getString("worked_" + key, null))) {
            return false;
        }
        sp(context).edit().putString("worked_" + key, day).apply();
        return true;
    }

    /** With get true, returns the stored flag; otherwise stores value and returns it. */
    public static boolean getOrSetEvFlag(Context context, boolean get, boolean value) {
        if (get) {
            return sp(context).getBoolean(EV_FLAG, false);
        }
        sp(context).edit().putBoolean(EV_FLAG, value).apply();
        return value;
    }

    /** Counts a screen unlock for today (see MonitorManager). */
    public static void addUnlockScreen(Context context) {
        String day = today();
        int count = day.equals(sp(context).getString(UNLOCK_DAY, null)) ? sp(context).getInt(UNLOCK_COUNT, 0) : 0;
        sp(context).edit().putString(UNLOCK_DAY, day).putInt(UNLOCK_COUNT, count + 1).apply();
    }

    /** Today's unlock count, as text. */
    public static String getUnlockScreen(Context context) {
        boolean isToday = today().equals(sp(context).getString(UNLOCK_DAY, null));
        return String.valueOf(isToday ? sp(context).getInt(UNLOCK_COUNT, 0) : 0);
    }
}
