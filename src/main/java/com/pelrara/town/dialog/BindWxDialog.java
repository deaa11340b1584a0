/*
 * A popup built on XPopup's CenterPopupView. The constructor binds it to a builder that dismisses
 * on the back key or an outside touch, showDialog shows it, and onCreate fills the message and
 * wires the close icon and the bind button.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.pelrara.town.R;
import com.pelrara.town.helper.DensityUtils;
import com.pelrara.town.utils.ToastUtils;
import com.pelrara.town.wxapi.WxManager;

/**
 * Asks the user to bind WeChat; the button sends WeChat's sign-in request, whose reply reaches
 * the wallet as a WXEvent.
 */
public class BindWxDialog extends CenterPopupView {
    private final Activity activity;
    private final String message;

    public BindWxDialog(Activity activity, String message) {
        super(activity);
        this.activity = activity;
        this.message = message;
        // asCustom registers this view with the builder's dismiss settings, so showDialog needs no
        // further setup.
        new XPopup.Builder(activity)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(this);
    }

    public void showDialog() {
        show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvBind = findViewById(R.id.tv_bind);
        ImageView ivClose = findViewById(R.id.iv_close);
        tvMessage.setText(message);
        ivClose.setOnClickListener(v -> dismiss());
        tvBind.setOnClickListener(v -> {
            // When login returns false, a toast asks the user to install WeChat first; the dialog
            // is dismissed either way.
            if (!WxManager.login()) {
                ToastUtils.showShort(activity, "请先安装微信");
            }
            dismiss();
        });
    }

    @Override
    protected int getMaxWidth() {
        // The width cap is the full device width in pixels.
        return DensityUtils.deviceWidthPX();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bind_wx;
    }
}
