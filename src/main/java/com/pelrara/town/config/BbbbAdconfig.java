/*
 * Implements the IAdConfig contract with one fixed set of ad slot IDs, grouped under the two
 * ad-network comments below. Every getter returns a literal, so the class holds no state and its
 * methods can be called in any order.
 */
package com.pelrara.town.config;

public class BbbbAdconfig extends IAdConfig {

    // 穿山甲
    @Override
    public String getBannerBottom() {
        return "945018070";
    }

    @Override
    public String getBannerVideo() {
        return "945018058";
    }

    @Override
    public int getBuoy() {
        // Unlike the other getters this one returns an int, not a String, so code that needs the
        // ID as text has to convert it.
        return 338346;
    }

    @Override
    public String getDialogId() {
        // BbfAdconfig and QbAdconfig return this same dialog ID.
        return "943508422";
    }

    @Override
    public String getFeedBanner() {
        return "945018075";
    }

    /**
     * 全屏视频
     */
    @Override
    public String getFullVideo() {
        return "945018054";
    }

    @Override
    public String getInteraction() {
        return "938638290";
    }

    @Override
    public String getRewardVideo() {
        return "945018055";
    }

    @Override
    public String getSplash() {
        return "887293684";
    }

    @Override
    public String getTTAppId() {
        return "YOUR_TT_APP_ID";
    }

    @Override
    public String getTaskBanner() {
        return "945018084";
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
        return "6000291736138430";
    }

    @Override
    public String getTecentReward() {
        return "4050996706738415";
    }

    @Override
    public String getTuiABanner() {
        return "338345";
    }

    @Override
    public String getWalkBanner() {
        return "945018082";
    }
}
