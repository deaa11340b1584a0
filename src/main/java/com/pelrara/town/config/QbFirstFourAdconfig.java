/*
 * Implements IAdConfig by returning one constant per getter. There are no fields, so instances are
 * interchangeable and need no setup or call order.
 */
package com.pelrara.town.config;

public class QbFirstFourAdconfig extends IAdConfig {

    // 穿山甲
    @Override
    public String getBannerBottom() {
        return "945066069";
    }

    @Override
    public String getBannerVideo() {
        // Five getters in this class return this ID: getBannerVideo, getDialogId, getFeedBanner,
        // getTaskBanner and getWalkBanner. Editing one leaves the other four on the old value.
        return "945066066";
    }

    @Override
    public int getBuoy() {
        // Returned as an int, unlike the String IDs around it.
        return 338346;
    }

    @Override
    public String getDialogId() {
        return "945066066";
    }

    @Override
    public String getFeedBanner() {
        return "945066066";
    }

    /**
     * 全屏视频
     */
    @Override
    public String getFullVideo() {
        return "945066061";
    }

    @Override
    public String getInteraction() {
        // QbYFTwoAdconfig returns the same interaction ID.
        return "938630386";
    }

    @Override
    public String getRewardVideo() {
        return "945066063";
    }

    @Override
    public String getSplash() {
        return "887302029";
    }

    @Override
    public String getTTAppId() {
        return "YOUR_TT_APP_ID";
    }

    @Override
    public String getTaskBanner() {
        return "945066066";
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
        return "3041000187028521";
    }

    @Override
    public String getTecentReward() {
        return "6071109197227576";
    }

    @Override
    public String getTuiABanner() {
        return "338345";
    }

    @Override
    public String getWalkBanner() {
        return "945066066";
    }
}
