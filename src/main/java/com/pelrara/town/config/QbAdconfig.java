/*
 * Implements IAdConfig with a fixed set of slot IDs. Each getter returns a literal and no fields
 * exist, so the result never depends on call order or earlier calls.
 */
package com.pelrara.town.config;

public class QbAdconfig extends IAdConfig {

    // 穿山甲
    @Override
    public String getBannerBottom() {
        return "945015410";
    }

    @Override
    public String getBannerVideo() {
        return "945015400";
    }

    @Override
    public int getBuoy() {
        // An int rather than a String, unlike the other IDs.
        return 338346;
    }

    @Override
    public String getDialogId() {
        // The same dialog ID is returned by BbbbAdconfig and BbfAdconfig, so editing it here
        // leaves those two unchanged.
        return "943508422";
    }

    @Override
    public String getFeedBanner() {
        return "945011334";
    }

    /**
     * 全屏视频
     */
    @Override
    public String getFullVideo() {
        return "945015393";
    }

    @Override
    public String getInteraction() {
        return "938630859";
    }

    @Override
    public String getRewardVideo() {
        return "945015394";
    }

    @Override
    public String getSplash() {
        return "887293085";
    }

    @Override
    public String getTTAppId() {
        return "YOUR_TT_APP_ID";
    }

    @Override
    public String getTaskBanner() {
        return "943508419";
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
        return "6080390794582230";
    }

    @Override
    public String getTecentReward() {
        return "8090391764087312";
    }

    @Override
    public String getTuiABanner() {
        // Every config class returns this value except QbKPAdconfig.
        return "338345";
    }

    @Override
    public String getWalkBanner() {
        return "942654829";
    }

}
