/*
 * Displays the day count and icon total passed to the constructor in two text views, plays the
 * light animation on iv_light, and closes when ln_go is tapped.
 */
package com.pelrara.town.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.DensityUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

public class GetDoubleDialog extends CenterPopupView {

    int day;
    int totalIcon;

    private ImageView iv_light;

    TextView tv_continue_day;
    TextView tv_today_icon_number;

    LinearLayout ln_go;



    public GetDoubleDialog(Context context, int day, int totalIcon) {
        super(context);
        this.day = day;
        this.totalIcon = totalIcon;

        // Same XPopup setup as the other dialogs: back press or an outside touch dismisses it, and
        // showDialog just calls show.
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(this);

    }



    @Override
    protected int getMaxWidth() {
        // Allows the popup to be as wide as the device screen in pixels.
        return DensityUtils.deviceWidthPX();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }




    public void showDialog() {

        this.show();

    }

    @Override
    protected void onCreate() {
        super.onCreate();


        tv_continue_day = this.findViewById(R.id.tv_continue_day);
        tv_today_icon_number = this.findViewById(R.id.tv_today_icon_number);
        // The empty-string prefix turns the ints into text, since setText with a bare int would
        // treat it as a string resource id.
        tv_today_icon_number.setText("" + totalIcon);
        tv_continue_day.setText("" + day);
        iv_light = this.findViewById(R.id.iv_light);

        iv_light.startAnimation(AnimationUtils.light(getContext()));

        ln_go = this.findViewById(R.id.ln_go);
        ln_go.setOnClickListener(view -> {
            // Tapping ln_go only closes the popup; nothing is credited here.
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_get_double;
    }
}
