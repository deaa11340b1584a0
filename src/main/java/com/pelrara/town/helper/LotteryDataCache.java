package com.pelrara.town.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.Sdk;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Today's remaining plays of each mini-game, by game type: 2 wheel, 3 egg, 4 tree, 6 rain. Kept in
 * SharedPreferences; on a new date every game starts again from its daily default.
 */
public class LotteryDataCache {

    private static final String PREFS = "lottery_data";
    private static final String KEY_DATE = "date";

    public static int getGameOverCount(int gameType) {
        return prefs().getInt("count_" + gameType, getDefaultCount(gameType));
    }

    public static void setGameOverCount(int gameType, int count) {
        prefs().edit().putInt("count_" + gameType, count).apply();
    }

    /**
     * The daily tasks need 8 plays of the wheel, egg and tree and 3 rain rounds, and the games
     * show a video first only from 5 plays left, so the day starts above both.
     */
    private static int getDefaultCount(int gameType) {
        return gameType == 6 ? 5 : 10;
    }

    private static SharedPreferences prefs() {
        SharedPreferences sp = Sdk.app().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(sp.getString(KEY_DATE, null))) {
            sp.edit().clear().putString(KEY_DATE, today).apply();
        }
        return sp;
    }
}
