/*
 * Shows a won round's result and closes itself. show() stores the close action, writes the gold,
 * pops both fireworks and starts a countdown on a main-looper handler. The end of the countdown
 * and onViewClicked() both go through close(), which runs the action at most once. Detaching from
 * the window drops the pending ticks.
 */
package com.pelrara.town.main.redpacketrain;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrara.town.R;

import butterknife.ButterKnife;

/**
 * The result panel after a won round: the gold won, two fireworks, and a skip button counting
 * down; the button or the end of the count closes the panel and runs the close action.
 */
public class QrcodeRedPkgView extends RelativeLayout {

    private static final int SKIP_SECONDS = 3;

    TextView tvMoney;
    ImageView ivQrcode;
    TextView tvJumpTimer;
    ImageView ivFireworkSmall;
    ImageView ivFireworkBig;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable onClose;

    public QrcodeRedPkgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_qrcode_red_pkg, this);
        ButterKnife.bind(this);
    }

    public void show(int gold, Runnable onClose) {
        this.onClose = onClose;
        tvMoney.setText("+" + gold + "金币");
        setVisibility(VISIBLE);
        firework(ivFireworkSmall);
        firework(ivFireworkBig);
        tick(SKIP_SECONDS);
    }

    private void firework(ImageView view) {
        // Each firework grows from nothing, overshoots to 120% and settles at full size over 800
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f));
        animator.setDuration(800);
        animator.start();
    }

    /**
     * Recursive one-second ticks: tick(3) shows 3s, then 2s, then 1s, and the call with 0 closes,
     * so the panel stays up about three seconds.
     */
    private void tick(final int seconds) {
        if (seconds <= 0) {
            close();
            return;
        }
        tvJumpTimer.setText("跳过 " + seconds + "s");
        handler.postDelayed(() -> tick(seconds - 1), 1000);
    }

    void onViewClicked() {
        close();
    }

    private void close() {
        // Cancels the pending tick, so a click during the count leaves no later tick to reach
        // close() again.
        handler.removeCallbacksAndMessages(null);
        setVisibility(GONE);
        // Clearing onClose before running it makes a second close() a no-op for the action.
        Runnable action = onClose;
        onClose = null;
        if (action != null) {
            action.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the ticks are dropped; onClose is not run when the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }
}
