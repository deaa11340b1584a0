/*
 * Shows a notice popup with one acknowledge button; the button, the back key or a touch outside
 * closes it, and it may span the full device width.
 */
package com.pelrara.town.dialog;

import android.content.Context;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.helper.DensityUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

public class WarmDialog extends CenterPopupView {


    TextView tv_know;

    public WarmDialog(Context context) {
        super(context);
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(this);
    }

    @Override
    protected int getMaxWidth() {
        return DensityUtils.deviceWidthPX();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    public void showDialog() {
        show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_warming;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Bound in onCreate, once the layout exists; tapping it dismisses the popup.
        tv_know = findViewById(R.id.tv_know);
        tv_know.setOnClickListener(v -> {
            dismiss();
        });
    }
}
