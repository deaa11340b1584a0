/*
 * A popup that shows a streak of goal days, how many days remain before withdrawal, and the user's
 * total after NumberHelper.getMoney converts it. onCreate first fills the total from
 * TownApplication's cached value, registers with EventBus and asks ApiHelper for a fresh total.
 * When a TotalGoldNumEvent arrives, updateIcon replaces that text on the main thread. The
 * subscription lasts from onCreate to onDismiss, where it is removed. Tapping the go area only
 * dismisses the popup.
 */
package com.pelrara.town.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.TownApplication;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.event.TotalGoldNumEvent;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.DensityUtils;
import com.pelrara.town.helper.NumberHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContinueDialog extends CenterPopupView {

    /**
     * This is the streak length passed in by the caller, and it picks the texts set in onCreate.
     */
    int day;

    public ContinueDialog(Context context, int day) {
        super(context);
        this.day = day;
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

    TextView tv_continue_day,tv_after_day;
    private ImageView iv_light;
    LinearLayout ln_go;
    TextView tv_total;
    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration comes before the totalGoldNum request below, so a TotalGoldNumEvent posted
        // in reply finds this subscriber.
        EventBus.getDefault().register(this);
        tv_continue_day = findViewById(R.id.tv_continue_day);
        tv_after_day = findViewById(R.id.tv_after_day);
        tv_total = findViewById(R.id.tv_total);
        iv_light = findViewById(R.id.iv_light);
        iv_light.startAnimation(AnimationUtils.light(getContext()));
        ln_go = findViewById(R.id.ln_go);
        ln_go.setOnClickListener(view -> dismiss());
        tv_total.setText(NumberHelper.getMoney(TownApplication.getInstance().getTotalIcon())+"");

        // Below 6, the days left are 7 - day; for example, day = 4 shows "3天后可提现". The streak text
        // is set but made INVISIBLE, so it keeps its space without showing.
        if(day<6){
            tv_continue_day.setText("恭喜您连续"+day+"天完成目标");
            tv_continue_day.setVisibility(View.INVISIBLE);
            tv_after_day.setText((7-day)+"天后可提现");
        }else{
            tv_continue_day.setText("恭喜您连续6天完成目标");
            // Any streak of 6 or more shows 6 in the streak text. Exactly 6 means tomorrow, and 7
            // or more means today.
            if(day==6){
                tv_after_day.setText("明天可提现");
            }else{
                tv_after_day.setText("今天可提现");
            }
        }

        ApiHelper.getInstance(getContext()).totalGoldNum();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(TotalGoldNumEvent totalIconEvent) {
        tv_total.setText(NumberHelper.getMoney(totalIconEvent.getGoldNum().intValue()) + "");
    }

    @Override
    protected void onDismiss() {
        // Unregistering here pairs with the register in onCreate, so the dismissed popup no longer
        // receives total updates.
        EventBus.getDefault().unregister(this);
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sign_tips;
    }

}
