/*
 * Stand-in for the maker's ad library com.ad.lib.AdViewGeneral (not served by any registry):
 * renders an ad that brings no view of its own as a plain view showing "广告", and registers that
 * view (and any extra click views) with the ad's reporter for exposure and clicks.
 */
package com.ad.lib;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class AdViewGeneral {

    private AdViewGeneral() {
    }

    public static View getAdView(Context context, AdInfo adInfo) {
        return getAdNewView(context, adInfo, new ArrayList<>());
    }

    public static View getAdBannerView(Context context, AdInfo adInfo) {
        return getAdNewView(context, adInfo, new ArrayList<>());
    }

    public static View getAdNewView(Context context, AdInfo adInfo, List<View> clickViews) {
        View view = AdInfo.label(context);
        List<View> views = new ArrayList<>(clickViews);
        views.add(view);
        adInfo.getReporter().impress(view, views, "ad_view_show", "ad_view_click");
        return view;
    }
}
