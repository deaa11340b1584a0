/*
 * Stand-in for the maker's com.sdk.network.bean.ChannelInfo (not served by any registry): a
 * channel's settings: the WeChat cashout switch and the no-ads switch (1 = on).
 */
package com.sdk.network.bean;

public class ChannelInfo {
    private int cashout;
    private int noAd;

    public int getCashout() {
        return cashout;
    }

    public int getNoAd() {
        return noAd;
    }
}
