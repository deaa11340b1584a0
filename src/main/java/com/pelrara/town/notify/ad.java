package com.pelrara.town.notify;

import com.pelrara.town.R;
import com.pelrara.town.TabMainActivity;

/**
 * Ad-annoyance warning (scene 18): the app has no ad-blocking screen, so it leads to the hub.
 */
public class ad extends worning {

    @Override
    protected void initInfo() {
        mWorningImage.setImageResource(R.mipmap.ic_worning_ad);
        mWorningText.setText(R.string.worning_ad);
    }

    @Override
    public Class getDestActivity() {
        return TabMainActivity.class;
    }
}
