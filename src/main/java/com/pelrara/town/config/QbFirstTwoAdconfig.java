/*
 * Implements IAdConfig with constant slot IDs and no fields. Its getters return distinct IDs, so
 * each placement can be changed on its own.
 */
package com.pelrara.town.config;

public class QbFirstTwoAdconfig extends IAdConfig {

    // 穿山甲
    @Override
    public String getBannerBottom() {
        return "945016052";
    }

    @Override
    public String getBannerVideo() {
        return "945016035";
    }

    @Override
    public int getBuoy() {
        // Returned as an int, unlike the other getters.
        return 338346;
    }

    @Override
    public String getDialogId() {
        // QbFirstThreeAdconfig returns this same dialog ID, so it is not unique to this class.
        return "945010494";
    }

    @Override
    public String getFeedBanner() {
        return "945011397";
    }

    /**
     * 全屏视频
     */
    @Override
    public String getFullVideo() {
        return "945015967";
    }

    @Override
    public String getInteraction() {
        return "938630543";
    }

    @Override
    public String getRewardVideo() {
        return "945015975";
    }

    @Override
    public String getSplash() {
        return "887293087";
    }

    @Override
    public String getTTAppId() {
        return "YOUR_TT_APP_ID";
    }

    @Override
    public String getTaskBanner() {
        return "945010499";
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
        return "1080492784489236";
    }

    @Override
    public String getTecentReward() {
        return "9040693744284384";
    }

    @Override
    public String getTuiABanner() {
        // Every config class returns this value except QbKPAdconfig.
        return "338345";
    }

    @Override
    public String getWalkBanner() {
        return "945010497";
    }

}
