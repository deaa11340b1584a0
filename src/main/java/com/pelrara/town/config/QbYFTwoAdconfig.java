/*
 * Implements IAdConfig with constant slot IDs and no state, so the class needs no setup and its
 * getters can be called in any order.
 */
package com.pelrara.town.config;

public class QbYFTwoAdconfig extends IAdConfig {

    // 穿山甲
    @Override
    public String getBannerBottom() {
        return "945131719";
    }

    @Override
    public String getBannerVideo() {
        // getDialogId, getFeedBanner, getTaskBanner and getWalkBanner return this same ID.
        // Changing it here affects only the banner-video placement.
        return "945131711";
    }

    @Override
    public int getBuoy() {
        // The only getter returning an int instead of a String.
        return 338346;
    }

    @Override
    public String getDialogId() {
        return "945131711";
    }

    @Override
    public String getFeedBanner() {
        return "945131711";
    }

    /**
     * 全屏视频
     */
    @Override
    public String getFullVideo() {
        return "945131704";
    }

    @Override
    public String getInteraction() {
        // QbFirstFourAdconfig returns the same interaction ID.
        return "938630386";
    }

    @Override
    public String getRewardVideo() {
        return "945131707";
    }

    @Override
    public String getSplash() {
        return "887315173";
    }

    @Override
    public String getTTAppId() {
        return "YOUR_TT_APP_ID";
    }

    @Override
    public String getTaskBanner() {
        return "945131711";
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
        return "2091103896186019";
    }

    @Override
    public String getTecentReward() {
        return "9021102886987190";
    }

    @Override
    public String getTuiABanner() {
        return "338345";
    }

    @Override
    public String getWalkBanner() {
        return "945131711";
    }

}
