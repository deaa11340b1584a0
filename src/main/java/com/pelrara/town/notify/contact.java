package com.pelrara.town.notify;

import com.pelrara.town.R;
import com.pelrara.town.TabMainActivity;

/**
 * Contacts-backup warning (scene 19): the app has no contacts screen, so it leads to the hub.
 */
public class contact extends worning {

    @Override
    protected void initInfo() {
        mWorningImage.setImageResource(R.mipmap.ic_worning_contact);
        mWorningText.setText(R.string.worning_contact);
    }

    @Override
    public Class getDestActivity() {
        return TabMainActivity.class;
    }
}
