/*
 * Connects a QrcodeRedPkgView to its child views. The constructor looks up five required views by
 * id, stores them in the target's fields and routes taps on the jump-over button to onViewClicked;
 * unbind reverses this. The single-argument constructor uses the target itself as the search root,
 * so those views must be its descendants.
 */
package com.pelrara.town.main.redpacketrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;

public class QrcodeRedPkgView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind clears it first, so a second unbind call fails fast with
     * IllegalStateException.
     */
    private QrcodeRedPkgView target;

    /**
     * Kept only so unbind can detach the click listener set on it.
     */
    private View btnJumpOverView;

    @UiThread
    public QrcodeRedPkgView_ViewBinding(QrcodeRedPkgView target) {
        this(target, target);
    }

    @UiThread
    public QrcodeRedPkgView_ViewBinding(final QrcodeRedPkgView target, View source) {
        this.target = target;
        View view;
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
        target.tvJumpTimer = Utils.findRequiredViewAsType(source, R.id.tv_jump_timer, "field 'tvJumpTimer'", TextView.class);
        target.ivFireworkSmall = Utils.findRequiredViewAsType(source, R.id.iv_firework_small, "field 'ivFireworkSmall'", ImageView.class);
        target.ivFireworkBig = Utils.findRequiredViewAsType(source, R.id.iv_firework_big, "field 'ivFireworkBig'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_jump_over, "method 'onViewClicked'");
        btnJumpOverView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QrcodeRedPkgView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.ivQrcode = null;
        target.tvJumpTimer = null;
        target.ivFireworkSmall = null;
        target.ivFireworkBig = null;

        btnJumpOverView.setOnClickListener(null);
        btnJumpOverView = null;
    }
}
