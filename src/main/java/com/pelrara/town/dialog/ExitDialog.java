/*
 * An exit confirmation popup. Tapping the continue area only dismisses it, while tapping the exit
 * text ends the whole process. The constructor hands the popup to XPopup so a back press or an
 * outside tap closes it, and its width may reach the full device width.
 */
package com.pelrara.town.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.helper.DensityUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

public class ExitDialog extends CenterPopupView {

    public ExitDialog(Context context) {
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

    TextView tv_exit;

    LinearLayout ln_continue;
    @Override
    protected void onCreate() {
        super.onCreate();
        tv_exit = findViewById(R.id.tv_exit);
        ln_continue = findViewById(R.id.ln_continue);
        ln_continue.setOnClickListener(view->{
            dismiss();
        });
        tv_exit.setOnClickListener(view -> {
            // System.exit(0) ends the process at once with status 0. The popup is not dismissed
            // and no activity is finished first.
            System.exit(0);
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_exit;
    }

}
