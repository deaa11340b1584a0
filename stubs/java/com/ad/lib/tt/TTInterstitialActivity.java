/*
 * Stand-in for the maker's ad library com.ad.lib.tt.TTInterstitialActivity (not served by any
 * registry): a full-screen interstitial page showing "广告"; a tap closes it.
 */
package com.ad.lib.tt;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class TTInterstitialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView ad = new TextView(this);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> finish());
        setContentView(ad);
    }
}
