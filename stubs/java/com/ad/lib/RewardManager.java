/*
 * Stand-in for the maker's ad library com.ad.lib.RewardManager (not served by any registry): loads
 * a reward or full-screen video and plays it at once. Callbacks are posted to the main looper:
 * a reward video ends with onRewardVerify then onVideoClose, a full-screen video with onVideoClose.
 */
package com.ad.lib;

import android.app.Activity;

import com.controller.IADController;

public final class RewardManager {

    private RewardManager() {
    }

    public static void reward(Activity activity, int adType, RequestInfo requestInfo, RewardListener listener) {
        play(AdManager.getInstance().getAdController(activity, adType), requestInfo, listener, true);
    }

    public static void fullVideo(Activity activity, RequestInfo requestInfo, RewardListener listener) {
        play(AdManager.getInstance().getAdController(activity, requestInfo.getAdType()), requestInfo, listener, false);
    }

    private static void play(IADController controller, RequestInfo requestInfo, RewardListener listener, boolean reward) {
        controller.loadFullScrenAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                adInfo.getReporter().play(listener, reward);
            }

            @Override
            public void onADError() {
                listener.onVideoError();
            }

            @Override
            public void onClicked() {
                listener.onClicked();
            }
        });
    }

    /** What a played video reports; override what is needed. */
    public static class RewardListener {
        public void onVideoError() {
        }

        public void onClicked() {
        }

        /** The video was watched to the end, so the reward is due. */
        public void onRewardVerify() {
        }

        /** Coins the video itself grants, e.g. type 0 for installing the promoted app. */
        public void onCoinReward(int type, int coinNum) {
        }

        public void onVideoClose() {
        }
    }
}
