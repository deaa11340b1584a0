package com.pelrara.town.notify;

import com.pelrara.town.R;
import com.pelrara.town.TabMainActivity;

/**
 * Battery warning (scene 17): the app has no battery screen, so it leads to the hub.
 */
public class battery extends worning {

    @Override
    protected void initInfo() {
        mWorningImage.setImageResource(R.mipmap.ic_worning_battery);
        mWorningText.setText(R.string.worning_battery);
    }

    @Override
    public Class getDestActivity() {
        return TabMainActivity.class;
    }
}
