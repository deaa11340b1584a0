/*
 * Implements IAdConfig by returning one fixed slot ID per getter, with no state. As a result,
 * swapping this class for another IAdConfig subclass changes every ID at once.
 */
package com.pelrara.town.config;

public class MdAdconfig extends IAdConfig {

    // 穿山甲
    @Override
    public String getBannerBottom() {
        return "945079306";
    }

    @Override
    public String getBannerVideo() {
        return "945079317";
    }

    @Override
    public int getBuoy() {
        // Returned as an int, unlike every other ID here.
        return 338346;
    }

    @Override
    public String getDialogId() {
        // This ID is also returned by getBannerVideo, getFeedBanner, getTaskBanner and
        // getWalkBanner. Giving one placement its own slot means editing only that getter.
        return "945079317";
    }

    @Override
    public String getFeedBanner() {
        return "945079317";
    }

    /**
     * 全屏视频
     */
    @Override
    public String getFullVideo() {
        return "945079288";
    }

    @Override
    public String getInteraction() {
        return "938660248";
    }

    @Override
    public String getRewardVideo() {
        return "945079295";
    }

    @Override
    public String getSplash() {
        return "887304163";
    }

    @Override
    public String getTTAppId() {
        return "YOUR_TT_APP_ID";
    }

    @Override
    public String getTaskBanner() {
        return "945079317";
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
        return "1031605237750338";
    }

    @Override
    public String getTecentReward() {
        return "8011902217753482";
    }

    @Override
    public String getTuiABanner() {
        return "338345";
    }

    @Override
    public String getWalkBanner() {
        return "945079317";
    }
}
