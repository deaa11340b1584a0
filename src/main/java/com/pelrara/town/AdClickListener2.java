package com.pelrara.town;

import android.view.View;

import com.ad.lib.AdInfo;

/**
 * Forwards a click on whatever view it is attached to to this ad's reporter, tagged "i_s_c".
 */
class AdClickListener2 implements View.OnClickListener {

    final AdInfo ad;
    final InterstitialActivity activity;

    AdClickListener2(InterstitialActivity activity, AdInfo ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        ad.getReporter().click(view, "i_s_c");
    }
}
