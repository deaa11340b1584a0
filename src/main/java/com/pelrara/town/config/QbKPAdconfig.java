/*
 * Implements IAdConfig with fixed slot IDs and no state. It is the one config whose getBuoy and
 * getTuiABanner values differ from all the others.
 */
package com.pelrara.town.config;

public class QbKPAdconfig extends IAdConfig {

    // 穿山甲
    @Override
    public String getBannerBottom() {
        return "945128442";
    }

    @Override
    public String getBannerVideo() {
        // getDialogId, getFeedBanner, getTaskBanner and getWalkBanner also return this ID, so
        // those five placements share one slot.
        return "945128441";
    }

    @Override
    public int getBuoy() {
        // Differs from the value every other config returns, and is returned as an int rather than
        // a String.
        return 338629;
    }

    @Override
    public String getDialogId() {
        return "945128441";
    }

    @Override
    public String getFeedBanner() {
        return "945128441";
    }

    /**
     * 全屏视频
     */
    @Override
    public String getFullVideo() {
        return "945128432";
    }

    @Override
    public String getInteraction() {
        // QbFirstThreeAdconfig returns this same interaction ID.
        return "938630595";
    }

    @Override
    public String getRewardVideo() {
        return "945128438";
    }

    @Override
    public String getSplash() {
        return "887314572";
    }

    @Override
    public String getTTAppId() {
        return "YOUR_TT_APP_ID";
    }

    @Override
    public String getTaskBanner() {
        return "945128441";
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
        return "3031507802942170";
    }

    @Override
    public String getTecentReward() {
        return "9051600812540216";
    }

    @Override
    public String getTuiABanner() {
        return "338628";
    }

    @Override
    public String getWalkBanner() {
        return "945128441";
    }
}
