/*
 * Shows a full-width centered popup with the static content of the dialog_laws layout, closable by
 * back press, an outside tap or its close icon.
 */
package com.pelrara.town.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.pelrara.town.R;
import com.pelrara.town.helper.DensityUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

public class LawsDialog extends CenterPopupView {

    ImageView ivClose;

    /**
     * Binds this popup to XPopup with back press and outside taps able to dismiss it.
     */
    public LawsDialog(Context context) {
        super(context);
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(this)
        ;
    }

    @Override
    protected int getMaxWidth() {
        return DensityUtils.deviceWidthPX();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_laws;
    }

    public void showDialog() {
        show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
    }
}
