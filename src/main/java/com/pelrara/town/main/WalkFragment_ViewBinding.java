/*
 * Connects WalkFragment to its layout: the constructor looks up each view by id, stores it in the
 * fragment's field and attaches debounced click listeners that call the fragment's handlers, and
 * unbind reverses all of it. The fragment creates this object through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView, so the fragment's view fields are non-null only
 * between those two calls. The clickable views are also kept in this object's own fields, because
 * unbind needs them to detach the listeners.
 */
package com.pelrara.town.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;
import com.ming.supercircleview.DashboardView;
import com.ming.supercircleview.SuperCircleView;
import com.ming.supercircleview.waterview.view.WaterView;
import com.robinhood.ticker.TickerView;

public class WalkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then finds null and throws.
   */
  private WalkFragment target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners; ln_icon, ln_money and
   * rl_shoes have no field in the fragment.
   */
  private View lnWatchVideoView;

  private View ivChangeIconView;

  private View lnIconView;

  private View lnMoneyView;

  private View rlShoesView;

  @UiThread
  public WalkFragment_ViewBinding(final WalkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain every bound id with a matching type.
    target.tvStepNumber = Utils.findRequiredViewAsType(source, R.id.tv_step_number, "field 'tvStepNumber'", TickerView.class);
    target.tvTvIcon = Utils.findRequiredViewAsType(source, R.id.tv_tv_icon, "field 'tvTvIcon'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rlFlog = Utils.findRequiredViewAsType(source, R.id.rl_flog, "field 'rlFlog'", RelativeLayout.class);
    // A view that is both a field and a click target is looked up once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.ln_watch_video, "field 'lnWatchVideo' and method 'watchVideo'");
    target.lnWatchVideo = Utils.castView(view, R.id.ln_watch_video, "field 'lnWatchVideo'", LinearLayout.class);
    lnWatchVideoView = view;
    // Debounced, so a second tap that arrives before the previous one has been handled does not
    // run watchVideo again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watchVideo();
      }
    });
    target.adGeneral = Utils.findRequiredViewAsType(source, R.id.ad_general, "field 'adGeneral'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_change_icon, "field 'ivChangeIcon' and method 'changeIcon'");
    target.ivChangeIcon = Utils.castView(view, R.id.iv_change_icon, "field 'ivChangeIcon'", TextView.class);
    ivChangeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeIcon();
      }
    });
    target.superview = Utils.findRequiredViewAsType(source, R.id.superview, "field 'superview'", SuperCircleView.class);
    target.dashBoardView = Utils.findRequiredViewAsType(source, R.id.dash_board_view, "field 'dashBoardView'", DashboardView.class);
    target.waterView = Utils.findRequiredViewAsType(source, R.id.water_view, "field 'waterView'", WaterView.class);
    target.tvChangeMoneyDescribe = Utils.findRequiredViewAsType(source, R.id.tv_change_money_describe, "field 'tvChangeMoneyDescribe'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    target.ivZcwLogo = Utils.findRequiredViewAsType(source, R.id.iv_zcw_logo, "field 'ivZcwLogo'", ImageView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.ivEgg = Utils.findRequiredViewAsType(source, R.id.iv_egg, "field 'ivEgg'", ImageView.class);
    target.tvTodayGoldDescribe = Utils.findRequiredViewAsType(source, R.id.tv_today_gold_describe, "field 'tvTodayGoldDescribe'", TextView.class);
    target.adGeneralTwo = Utils.findRequiredViewAsType(source, R.id.ad_general_two, "field 'adGeneralTwo'", FrameLayout.class);
    target.adGeneralThree = Utils.findRequiredViewAsType(source, R.id.ad_general_three, "field 'adGeneralThree'", FrameLayout.class);
    target.adGeneralFour = Utils.findRequiredViewAsType(source, R.id.ad_general_four, "field 'adGeneralFour'", FrameLayout.class);
    target.adGeneralFive = Utils.findRequiredViewAsType(source, R.id.ad_general_five, "field 'adGeneralFive'", FrameLayout.class);
    target.adGeneralSix = Utils.findRequiredViewAsType(source, R.id.ad_general_six, "field 'adGeneralSix'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ln_icon, "method 'toWallet'");
    lnIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so toWallet can tell ln_icon from ln_money.
        target.toWallet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_money, "method 'toWallet'");
    lnMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWallet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shoes, "method 'shoes'");
    rlShoesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shoes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkFragment target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the fragment's adGeneral null checks detect once the view is gone.
    target.tvStepNumber = null;
    target.tvTvIcon = null;
    target.tvMoney = null;
    target.rlFlog = null;
    target.lnWatchVideo = null;
    target.adGeneral = null;
    target.ivChangeIcon = null;
    target.superview = null;
    target.dashBoardView = null;
    target.waterView = null;
    target.tvChangeMoneyDescribe = null;
    target.ivGif = null;
    target.ivZcwLogo = null;
    target.tvDescribe = null;
    target.ivEgg = null;
    target.tvTodayGoldDescribe = null;
    target.adGeneralTwo = null;
    target.adGeneralThree = null;
    target.adGeneralFour = null;
    target.adGeneralFive = null;
    target.adGeneralSix = null;

    // Detaching the listeners stops clicks from reaching a fragment whose view fields are null.
    lnWatchVideoView.setOnClickListener(null);
    lnWatchVideoView = null;
    ivChangeIconView.setOnClickListener(null);
    ivChangeIconView = null;
    lnIconView.setOnClickListener(null);
    lnIconView = null;
    lnMoneyView.setOnClickListener(null);
    lnMoneyView = null;
    rlShoesView.setOnClickListener(null);
    rlShoesView = null;
  }
}
