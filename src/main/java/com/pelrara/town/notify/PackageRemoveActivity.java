/*
 * Dialog-like page raised for the package-removed event (type 14) that logs a show event on
 * creation. The clean button and the back key both log a second event, open CSA and close this
 * page, so both lead to the same place.
 */
package com.pelrara.town.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.pelrara.town.R;
import com.umeng.analytics.MobclickAgent;

public class PackageRemoveActivity extends Activity implements View.OnClickListener {

    private Button mClean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.package_remove);
        // Touching outside the dialog-style window does not close it; leaving goes through the
        // button or back.
        setFinishOnTouchOutside(false);
        mClean = findViewById(R.id.clean_now);

        MobclickAgent.onEvent(this, "p_r_s");

        mClean.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only mClean is registered, so every click here comes from it.
        gotoWorking();
        finish();
    }

    @Override
    public void onBackPressed() {
        gotoWorking();
        finish();
    }

    private void gotoWorking() {
        MobclickAgent.onEvent(this, "p_r_g_w");

        Intent intent = new Intent();
        intent.setClass(this, CSA.class);
        startActivity(intent);
    }

}
