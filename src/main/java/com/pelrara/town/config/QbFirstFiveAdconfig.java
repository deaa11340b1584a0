/*
 * Implements IAdConfig with constant slot IDs. It holds no state, so any getter can be called at
 * any time.
 */
package com.pelrara.town.config;

public class QbFirstFiveAdconfig extends IAdConfig {

// 穿山甲
@Override
public String getBannerBottom() {
        return "945066103";
        }

@Override
public String getBannerVideo() {
        // This ID is also returned by getDialogId, getFeedBanner, getTaskBanner and getWalkBanner.
        // Changing it here moves only the banner-video placement.
        return "945066099";
        }

@Override
public int getBuoy() {
        // The only getter returning an int instead of a String.
        return 338346;
        }

@Override
public String getDialogId() {
        return "945066099";
        }

@Override
public String getFeedBanner() {
        return "945066099";
        }

/**
 * 全屏视频
 */
@Override
public String getFullVideo() {
        return "945066082";
        }

@Override
public String getInteraction() {
        // QbThreeAdconfig returns the same interaction ID.
        return "938630151";
        }

@Override
public String getRewardVideo() {
        return "945066083";
        }

@Override
public String getSplash() {
        return "887302033";
        }

@Override
public String getTTAppId() {
        return "YOUR_TT_APP_ID";
        }

@Override
public String getTaskBanner() {
        return "945066099";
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
    return "4021800187121650";
}

@Override
public String getTecentReward() {
    return "5041504177423682";
}

@Override
public String getTuiABanner() {
    return "338345";
}

@Override
public String getWalkBanner() {
    return "945066099";
}
}
