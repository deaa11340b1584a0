/*
 * Drives a round as a chain of delayed steps on one main-looper handler. start() hides the old
 * result panels and counts down, then startRain() starts the rain view and a second countdown of
 * the same length. endRain() reads the catch count and branches into the won or missed path, and
 * both paths end in finishRound(). Detaching removes any pending step, so a round left midway
 * never calls the reward listener.
 */
package com.pelrara.town.main.redpacketrain;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.dialog.GetGoldDialog;
import com.pelrara.town.helper.NumberHelper;

import butterknife.ButterKnife;

/**
 * Runs one round of the red-packet rain: a 3-second countdown, then ten seconds of falling packets
 * to tap. With at least one packet caught the result panel shows and the gold dialog pays the rain
 * reward (type 15); with none a short "missed" note shows. Either way the reward listener then
 * readies the next round.
 */
public class RedPacketControlView extends RelativeLayout {

    public interface OnGetRewardListener {
        void reward();
    }

    private static final int COUNT_DOWN_SECONDS = 3;
    private static final int ROUND_SECONDS = 10;
    private static final long FAIL_SHOW_MILLIS = 2000;

    RedPacketView mRedPacketView;
    AppCompatTextView mTvRedPacketTitle;
    TextView mTvTime;
    RelativeLayout mRlRedPacketRunningTip;
    TextView mTvTimeCount;
    RelativeLayout mRlCountDown;
    ImageView mIvGold;
    ImageView mIvRed1;
    ImageView mIvRed2;
    LinearLayout mLlGetRedPacketFail;
    LinearLayout mLlGetRedPacketSuccess;
    QrcodeRedPkgView mQrcodeRedPackerView;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRewardListener onGetRewardListener;

    public RedPacketControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_red_packet_control, this);
        ButterKnife.bind(this);
    }

    public void setOnGetRewardListener(OnGetRewardListener listener) {
        onGetRewardListener = listener;
    }

    public RedPacketView getRedPacketView() {
        return mRedPacketView;
    }

    public void start() {
        mLlGetRedPacketFail.setVisibility(GONE);
        mLlGetRedPacketSuccess.setVisibility(GONE);
        mQrcodeRedPackerView.setVisibility(GONE);
        mRlCountDown.setVisibility(VISIBLE);
        // Shows 3, 2, 1 a second apart in the countdown label, then starts the rain.
        countDown(COUNT_DOWN_SECONDS, mTvTimeCount, "%d", this::startRain);
    }

    private void startRain() {
        mRlCountDown.setVisibility(GONE);
        mRlRedPacketRunningTip.setVisibility(VISIBLE);
        // The rain view gets the full 10000 ms while the label counts 10s down to 1s; endRain()
        // then stops the view either way.
        mRedPacketView.startRain(ROUND_SECONDS * 1000);
        countDown(ROUND_SECONDS, mTvTime, "%ds", this::endRain);
    }

    private void endRain() {
        // Packets tapped in this round: startRain() reset the count and stopRain() leaves it as
        // is.
        int caught = mRedPacketView.getCount();
        mRedPacketView.stopRain();
        mRlRedPacketRunningTip.setVisibility(GONE);
        if (caught > 0) {
            final int gold = NumberHelper.getRain();
            mLlGetRedPacketSuccess.setVisibility(VISIBLE);
            // The dialog and finishRound() wait until the result panel closes, by its skip button
            // or at the end of its three-second count.
            mQrcodeRedPackerView.show(gold, () -> {
                mLlGetRedPacketSuccess.setVisibility(GONE);
                showGoldDialog(gold);
                finishRound();
            });
        } else {
            mLlGetRedPacketFail.setVisibility(VISIBLE);
            // A round with no catch shows the note for 2 s, then ends the round without any
            // dialog.
            handler.postDelayed(() -> {
                mLlGetRedPacketFail.setVisibility(GONE);
                finishRound();
            }, FAIL_SHOW_MILLIS);
        }
    }

    private void showGoldDialog(int gold) {
        // The cast needs the view to sit in an Activity context; any other context throws
        // ClassCastException here.
        GetGoldDialog dialog = new GetGoldDialog((Activity) getContext(), gold, true, 15, 1);
        dialog.setAdBannerCode("qb06");
        dialog.setAdVideoSpaceCode("qb07");
        dialog.setShowNormalGet(true);
        dialog.setClickEvent("ad_rain_click");
        dialog.showDialog();
    }

    private void finishRound() {
        if (onGetRewardListener != null) {
            onGetRewardListener.reward();
        }
    }

    /** Shows seconds, seconds - 1, ... 1 in the label, one a second, then runs end. */
    private void countDown(final int seconds, final TextView label, final String format, final Runnable end) {
        // A seconds value of 0 or less runs end at once. Otherwise each call shows one value and
        // posts the next, so end runs about `seconds` seconds after the first call.
        if (seconds <= 0) {
            end.run();
            return;
        }
        label.setText(String.format(format, seconds));
        handler.postDelayed(() -> countDown(seconds - 1, label, format, end), 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending countdown step and the missed-note delay, so no end action runs on
        // a detached view.
        handler.removeCallbacksAndMessages(null);
    }
}
