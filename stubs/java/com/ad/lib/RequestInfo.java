/*
 * Stand-in for the maker's ad library com.ad.lib.RequestInfo (not served by any registry): what an
 * ad request asks for. Type 1 asks for a self-rendered native ad, 2 for a feed ad that brings its
 * own view, 7 for a reward video and 8 for a full-screen video.
 */
package com.ad.lib;

public class RequestInfo {
    private String id;
    private String adSpace;
    private int width;
    private int height;
    private int type;
    private int adType;
    private int downloadIcon;
    private int rewardIcon;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setAdSpace(String adSpace) {
        this.adSpace = adSpace;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The ad network (controller source) this request is meant for. */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public void setDownloadIcon(int downloadIcon) {
        this.downloadIcon = downloadIcon;
    }

    public void setRewardIcon(int rewardIcon) {
        this.rewardIcon = rewardIcon;
    }

    @Override
    public String toString() {
        return "id=" + id + " space=" + adSpace + " " + width + "x" + height + " type=" + type
                + " downloadIcon=" + downloadIcon + " rewardIcon=" + rewardIcon;
    }
}
