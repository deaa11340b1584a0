/*
 * Stand-in for the maker's ad library com.ad.lib.IAdCallback (not served by any registry): the
 * callbacks of one ad request. A load is answered with onADLoaded; onShow, onClicked and the video
 * callbacks follow as the ad is shown, clicked and played. Only the first three must be written.
 */
package com.ad.lib;

public interface IAdCallback {
    void onADLoaded(AdInfo adInfo);

    void onADError();

    void onClicked();

    default void onShow() {
    }

    default void onVideoPlayFinish() {
    }

    default void onVideoClose() {
    }

    default void onVideoSkip() {
    }
}
