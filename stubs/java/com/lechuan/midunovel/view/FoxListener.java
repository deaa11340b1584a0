/*
 * Stand-in for TuiA's com.lechuan.midunovel.view.FoxListener (the ad SDK, not served by any
 * registry): callbacks of a FoxWallView.
 */
package com.lechuan.midunovel.view;

public interface FoxListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdExposure();

    void onAdActivityClose(String type);
}
