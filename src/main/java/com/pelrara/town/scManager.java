package com.pelrara.town;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.helper.NumberHelper;
import com.sdk.Sdk;
import com.sdk.network.bean.LoginVo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own stored flags and counters (SharedPreferences). Counters of the day start again
 * at 0 on a new date; coin and money values are derived from the app's coin total.
 */
public class scManager {
    private static scManager instance;
    private final SharedPreferences sp;

    private scManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("sc_manager", Context.MODE_PRIVATE);
    }

    public static synchronized scManager getInstance(Context context) {
        if (instance == null) {
            instance = new scManager(context);
        }
        return instance;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private int getDaily(String key) {
        return today().equals(sp.getString(key + "_day", "")) ? sp.getInt(key, 0) : 0;
    }

    private void setDaily(String key, int value) {
        sp.edit().putString(key + "_day", today()).putInt(key, value).apply();
    }

    // ---- first open, plan, scene popups, exchange ----

    public boolean getFirstOpen() {
        return sp.getBoolean("first_open", false);
    }

    public void setFirstOpen(boolean firstOpen) {
        sp.edit().putBoolean("first_open", firstOpen).apply();
    }

    public boolean getAddPlan() {
        return sp.getBoolean("add_plan", false);
    }

    public void setAddPlan(boolean addPlan) {
        sp.edit().putBoolean("add_plan", addPlan).apply();
    }

    /** The switch that allows scene popups; on unless stored off. */
    public boolean getShowOpenTip() {
        return sp.getBoolean("show_open_tip", true);
    }

    /** The one-time WeChat cashout is spent. */
    public boolean isHaveExchange() {
        return sp.getBoolean("have_exchange", false);
    }

    public void setHaveExchange() {
        sp.edit().putBoolean("have_exchange", true).apply();
    }

    public int getSignCount() {
        return sp.getInt("sign_count", 0);
    }

    // ---- promoted-app installs ----

    /** 0 unchecked, 1 already installed, 2 not installed, 3 installed since, 4 rewarded. */
    public int getHaveShowInstall(String packName) {
        return sp.getInt("install_state_" + packName, 0);
    }

    public void setHaveShowInstall(String packName, int state) {
        sp.edit().putInt("install_state_" + packName, state).apply();
    }

    /** Whether today's install offer has been shown; one offer a day, whichever entry it was. */
    public boolean isHaveShowInstallDialog(boolean isLast) {
        return getDaily("install_dialog") > 0;
    }

    public void setHaveShowInstallDialog() {
        setDaily("install_dialog", 1);
    }

    public boolean getInstallApp(String packName) {
        return sp.getBoolean("install_app_" + packName, false);
    }

    public void setInstallApp(String packName) {
        sp.edit().putBoolean("install_app_" + packName, true).apply();
    }

    public boolean getRewardInstallApp(String packName) {
        return sp.getBoolean("reward_install_app_" + packName, false);
    }

    public void setRewardInstallApp(String packName) {
        sp.edit().putBoolean("reward_install_app_" + packName, true).apply();
    }

    // ---- counters ----

    public int getWatchVideoCount() {
        return getDaily("watch_video");
    }

    /** Also raises the database's count of the day, which caps the Walk tab's videos. */
    public void addWatchVideoCount() {
        setDaily("watch_video", getWatchVideoCount() + 1);
        HubDatabaseHelper.getInstance(Sdk.app()).addWatchVideo();
    }

    /** Scratched cards in all; the first one pays a fixed reward. */
    public int getUserCount() {
        return sp.getInt("user_card_count", 0);
    }

    public void addUserCardCount() {
        sp.edit().putInt("user_card_count", getUserCount() + 1).apply();
    }

    public int getAdVideoType() {
        return sp.getInt("ad_video_type", 0);
    }

    public void setAdVideoType(int index) {
        sp.edit().putInt("ad_video_type", index).apply();
    }

    public int getAdBannerType() {
        return sp.getInt("ad_banner_type", 0);
    }

    public void setAdBannerType(int count) {
        sp.edit().putInt("ad_banner_type", count).apply();
    }

    // ---- WeChat user ----

    public LoginVo getUserInfo() {
        String json = sp.getString("user_info", null);
        return json == null ? null : new Gson().fromJson(json, LoginVo.class);
    }

    public void setUserInfo(LoginVo userInfo) {
        sp.edit().putString("user_info", new Gson().toJson(userInfo)).apply();
    }

    /** The next 06:00, in ms: today's before 6 a.m., else tomorrow's. */
    public long getNextUpdateTime() {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 6);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DATE, 1);
        }
        return next.getTimeInMillis();
    }

    // ---- coins and money (yuan = coins / 10000) ----

    public int getIcon() {
        return TownApplication.getInstance().getTotalIcon();
    }

    public double getRealyMoney() {
        return NumberHelper.getMoney(getIcon());
    }

    public String getFormatMoney() {
        return String.format(Locale.US, "%.2f", getRealyMoney());
    }
}
