/*
 * Implements IAdConfig with fixed slot IDs, each getter returning a literal with no shared state.
 */
package com.pelrara.town.config;

public class QbFirstThreeAdconfig extends IAdConfig {

    // 穿山甲
    @Override
    public String getBannerBottom() {
        return "945065915";
    }

    @Override
    public String getBannerVideo() {
        // getFeedBanner, getTaskBanner and getWalkBanner return this same ID, but getDialogId does
        // not; it uses the dialog ID shared with QbFirstTwoAdconfig.
        return "945065910";
    }

    @Override
    public int getBuoy() {
        // An int return, unlike every other ID here, so text-based callers must convert it.
        return 338346;
    }

    @Override
    public String getDialogId() {
        return "945010494";
    }

    @Override
    public String getFeedBanner() {
        return "945065910";
    }

    /**
     * 全屏视频
     */
    @Override
    public String getFullVideo() {
        return "945065891";
    }

    @Override
    public String getInteraction() {
        // QbKPAdconfig returns the same interaction ID.
        return "938630595";
    }

    @Override
    public String getRewardVideo() {
        return "945065903";
    }

    @Override
    public String getSplash() {
        return "887302000";
    }

    @Override
    public String getTTAppId() {
        return "YOUR_TT_APP_ID";
    }

    @Override
    public String getTaskBanner() {
        return "945065910";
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
        return "1021102177929122";
    }

    @Override
    public String getTecentReward() {
        return "7071700167728146";
    }

    @Override
    public String getTuiABanner() {
        return "338345";
    }

    @Override
    public String getWalkBanner() {
        return "945065910";
    }
}
