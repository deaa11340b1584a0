package com.pelrara.town.config;

/**
 * Each subclass must return every ID declared below. A slot added here forces an override in every
 * config class.
 */
public abstract class IAdConfig {

    // 穿山甲
    public abstract String getTTAppId();//穿山甲APP_ID

    public abstract String getSplash();//开屏广告ID

    public abstract String getInteraction();//插屏广告ID

    public abstract String getRewardVideo();//激励广告ID

    public abstract String getBannerBottom();//底部横幅广告ID

    public abstract String getBannerVideo();//横幅广告ID

    public abstract String getWalkBanner();//引导页广告ID

    public abstract String getDialogId();//坚持退出对话框广告ID

    public abstract String getTaskBanner();//任务页广告ID

    public abstract String getFullVideo();//全屏视频广告ID

    public abstract String getFeedBanner();//信息流横幅广告ID

    // 腾讯广点通

    public abstract String getTecentAppId();//广点通APP_ID

    public abstract String getTecentNatvie();//广点通信息流ID

    public abstract String getTecentReward();//广点通激励视频ID

    public abstract String getTuiABanner();//推啊Banner广告ID

    /**
     * This is declared int while the other IDs are Strings, so callers get a number here and not
     * text.
     */
    public abstract int getBuoy();//推啊浮窗广告ID
}
