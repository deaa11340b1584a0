/*
 * Implements IAdConfig with one literal per getter, with no fields or setup, so calls can happen
 * in any order.
 */
package com.pelrara.town.config;

public class QbThreeAdconfig extends IAdConfig {

    // 穿山甲
    @Override
    public String getBannerBottom() {
        return "945124934";
    }

    @Override
    public String getBannerVideo() {
        // getDialogId, getFeedBanner, getTaskBanner and getWalkBanner return this same ID.
        // Separating one of those placements means giving only its getter a new value.
        return "945124929";
    }

    @Override
    public int getBuoy() {
        // Returned as an int, unlike the String IDs.
        return 338346;
    }

    @Override
    public String getDialogId() {
        return "945124929";
    }

    @Override
    public String getFeedBanner() {
        return "945124929";
    }

    /**
     * 全屏视频
     */
    @Override
    public String getFullVideo() {
        return "945124912";
    }

    @Override
    public String getInteraction() {
        // QbFirstFiveAdconfig returns the same interaction ID.
        return "938630151";
    }

    @Override
    public String getRewardVideo() {
        return "945124916";
    }

    @Override
    public String getSplash() {
        return "887314029";
    }

    @Override
    public String getTTAppId() {
        return "YOUR_TT_APP_ID";
    }

    @Override
    public String getTaskBanner() {
        return "945124929";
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
        return "5041307768753116";
    }

    @Override
    public String getTecentReward() {
        return "6021408768357270";
    }

    @Override
    public String getTuiABanner() {
        return "338345";
    }

    @Override
    public String getWalkBanner() {
        return "945124929";
    }

}
