package com.pelrara.town.notify;

import com.pelrara.town.R;
import com.pelrara.town.clean.VirusActivity;

/**
 * Virus warning (scene 10): leads to the virus scan.
 */
public class vw extends worning {

    @Override
    protected void initInfo() {
        mWorningImage.setImageResource(R.mipmap.ic_worning_virus);
        mWorningText.setText(R.string.worning_virus);
    }

    @Override
    public Class getDestActivity() {
        return VirusActivity.class;
    }

    /**
     * Tells VirusActivity that it comes from this warning, so its scan finds the threats warned of.
     */
    @Override
    public String deliver() {
        return "vw";
    }
}
