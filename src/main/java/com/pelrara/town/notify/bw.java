package com.pelrara.town.notify;

import com.pelrara.town.R;
import com.pelrara.town.TabMainActivity;

/**
 * Slow-phone warning (scene 12): the app has no booster screen, so it leads to the hub.
 */
public class bw extends worning {

    @Override
    protected void initInfo() {
        mWorningImage.setImageResource(R.mipmap.ic_worning_booster);
        mWorningText.setText(R.string.worning_booster);
    }

    @Override
    public Class getDestActivity() {
        return TabMainActivity.class;
    }
}
