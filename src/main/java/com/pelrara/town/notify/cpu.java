package com.pelrara.town.notify;

import com.pelrara.town.R;
import com.pelrara.town.TabMainActivity;

/**
 * CPU-heat warning (scene 20): the app has no cooling screen, so it leads to the hub.
 */
public class cpu extends worning {

    @Override
    protected void initInfo() {
        mWorningImage.setImageResource(R.mipmap.ic_worning_cpu);
        mWorningText.setText(R.string.worning_cpu);
    }

    @Override
    public Class getDestActivity() {
        return TabMainActivity.class;
    }
}
