/*
 * Stand-in for the maker's com.sdk.network.bean.DiversionVo (not served by any registry): a
 * promoted app to install (package, download URL, texts, image and reward).
 */
package com.sdk.network.bean;

public class DiversionVo {
    private String divAppPackageName;
    private String divAppName;
    private String url;
    private String appWriting;
    private String appImg;
    private String appDownwriting;
    private int rewardNum;

    public String getDivAppPackageName() {
        return divAppPackageName;
    }

    public String getDivAppName() {
        return divAppName;
    }

    public String getUrl() {
        return url;
    }

    public String getAppWriting() {
        return appWriting;
    }

    public String getAppImg() {
        return appImg;
    }

    public String getAppDownwriting() {
        return appDownwriting;
    }

    public int getRewardNum() {
        return rewardNum;
    }
}
