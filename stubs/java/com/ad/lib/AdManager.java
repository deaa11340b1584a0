/*
 * Stand-in for the maker's ad library com.ad.lib.AdManager (not served by any registry): the entry
 * point that hands out a controller per ad network (source) number.
 */
package com.ad.lib;

import android.content.Context;
import android.util.Log;

import com.controller.IADController;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private Context appContext;

    private AdManager() {
    }

    public static void init(Context context, String ttAppId, String gdtAppId) {
        INSTANCE.appContext = context.getApplicationContext();
        Log.i("AdManager", "init tt=" + ttAppId + " gdt=" + gdtAppId);
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public IADController getAdController(Context context, int adType) {
        return new IADController(context != null ? context : appContext, adType);
    }
}
