package com.pelrara.town.notify;

import com.pelrara.town.R;

/**
 * Junk warning (scene 11): leads to the phone clean.
 */
public class cw extends worning {

    @Override
    protected void initInfo() {
        mWorningImage.setImageResource(R.mipmap.ic_worning_clean);
        mWorningText.setText(R.string.worning_clean);
    }

    @Override
    public Class getDestActivity() {
        return CSA.class;
    }
}
