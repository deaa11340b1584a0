/*
 * Implements IAdConfig with its own fixed slot IDs; every override is a constant return with no
 * fields, so instances are interchangeable and calls have no order to respect.
 */
package com.pelrara.town.config;

public class BbfAdconfig extends IAdConfig {

    // 穿山甲
    @Override
    public String getBannerBottom() {
        return "945018341";
    }

    @Override
    public String getBannerVideo() {
        return "945018340";
    }

    @Override
    public int getBuoy() {
        // Kept as an int while getTuiABanner returns a String, so the two neighbouring IDs need
        // different handling by whatever reads them.
        return 338346;
    }

    @Override
    public String getDialogId() {
        // Shares this dialog ID with BbbbAdconfig and QbAdconfig.
        return "943508422";
    }

    @Override
    public String getFeedBanner() {
        return "945018342";
    }

    /**
     * 全屏视频
     */
    @Override
    public String getFullVideo() {
        return "945018335";
    }

    @Override
    public String getInteraction() {
        return "938649616";
    }

    @Override
    public String getRewardVideo() {
        return "945018337";
    }

    @Override
    public String getSplash() {
        return "887293775";
    }

    @Override
    public String getTTAppId() {
        return "YOUR_TT_APP_ID";
    }

    @Override
    public String getTaskBanner() {
        return "945018345";
    }

    // 腾讯广点通

    @Override
    public String getTecentAppId() {
        return "YOUR_TENCENT_APP_ID";
    }

    /**
     * 信息流
     */
    @Override
    public String getTecentNatvie() {
        return "6010694796030646";
    }

    @Override
    public String getTecentReward() {
        return "3040891796431687";
    }

    @Override
    public String getTuiABanner() {
        // Every config class returns this same value except QbKPAdconfig.
        return "338345";
    }

    @Override
    public String getWalkBanner() {
        return "945018344";
    }
}
