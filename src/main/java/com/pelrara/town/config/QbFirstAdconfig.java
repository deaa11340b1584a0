/*
 * Implements IAdConfig with constant slot IDs and no state. None of its getters share an ID with
 * another getter in the same class.
 */
package com.pelrara.town.config;

public class QbFirstAdconfig extends IAdConfig {

    // 穿山甲
    @Override
    public String getBannerBottom() {
        return "945016046";
    }

    @Override
    public String getBannerVideo() {
        return "945016003";
    }

    @Override
    public int getBuoy() {
        // Returned as an int, while getTuiABanner returns a String.
        return 338346;
    }

    @Override
    public String getDialogId() {
        // getDialogId, getWalkBanner and getTaskBanner are three separate IDs here, unlike the
        // configs that reuse one ID for these placements.
        return "945007619";
    }

    @Override
    public String getFeedBanner() {
        return "945011393";
    }

    /**
     * 全屏视频
     */
    @Override
    public String getFullVideo() {
        return "945015398";
    }

    @Override
    public String getInteraction() {
        return "938630622";
    }

    @Override
    public String getRewardVideo() {
        return "945015974";
    }

    @Override
    public String getSplash() {
        return "887293086";
    }

    @Override
    public String getTTAppId() {
        return "YOUR_TT_APP_ID";
    }

    @Override
    public String getTaskBanner() {
        return "945007621";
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
        return "9020193784589235";
    }

    @Override
    public String getTecentReward() {
        return "9090698734288353";
    }

    @Override
    public String getTuiABanner() {
        // Every config class returns this value except QbKPAdconfig.
        return "338345";
    }

    @Override
    public String getWalkBanner() {
        return "945007620";
    }
}
