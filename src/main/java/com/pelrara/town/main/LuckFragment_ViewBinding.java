/*
 * Wires LuckFragment to its layout in the ButterKnife manner: the constructor looks up each
 * required view by id, stores it in the fragment's field, and attaches listeners that forward list
 * item clicks to toDetail with their position, taps on the four game tiles to toGame, and the
 * wallet tap to toWallet. The views that carry listeners are also kept in this object's own
 * fields, so that unbind can detach those listeners after it has set every fragment field to null.
 * The fragment calls unbind from onDestroyView, and a second call throws.
 */
package com.pelrara.town.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;

public class LuckFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks bindings that have already been cleared.
   */
  private LuckFragment target;

  private View lvCardView;
  private View rlWheelView;
  private View rlTreeView;
  private View rlRainView;
  private View rlEggView;
  private View lnToWalletView;

  @UiThread
  public LuckFragment_ViewBinding(final LuckFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the description
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.lv_card, "field 'lvCard' and method 'toDetail'");
    target.lvCard = Utils.castView(view, R.id.lv_card, "field 'lvCard'", ListView.class);
    lvCardView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the clicked row view and its id are ignored.
        target.toDetail(p2);
      }
    });
    target.tvTodayGold = Utils.findRequiredViewAsType(source, R.id.tv_today_gold, "field 'tvTodayGold'", TextView.class);
    target.tvTixian = Utils.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tvTixian'", TextView.class);
    target.ivLeftXing = Utils.findRequiredViewAsType(source, R.id.iv_left_xing, "field 'ivLeftXing'", ImageView.class);
    target.ivRightXing = Utils.findRequiredViewAsType(source, R.id.iv_right_xing, "field 'ivRightXing'", ImageView.class);
    target.tvNextUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_next_update_time, "field 'tvNextUpdateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wheel, "field 'rlWheel' and method 'toGame'");
    target.rlWheel = Utils.castView(view, R.id.rl_wheel, "field 'rlWheel'", RelativeLayout.class);
    rlWheelView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap starts the game activity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGame(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tree, "field 'rlTree' and method 'toGame'");
    target.rlTree = Utils.castView(view, R.id.rl_tree, "field 'rlTree'", RelativeLayout.class);
    rlTreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGame(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rain, "field 'rlRain' and method 'toGame'");
    target.rlRain = Utils.castView(view, R.id.rl_rain, "field 'rlRain'", RelativeLayout.class);
    rlRainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGame(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_egg, "field 'rlEgg' and method 'toGame'");
    target.rlEgg = Utils.castView(view, R.id.rl_egg, "field 'rlEgg'", RelativeLayout.class);
    rlEggView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGame(p0);
      }
    });
    target.tvTargetIcon = Utils.findRequiredViewAsType(source, R.id.tv_target_icon, "field 'tvTargetIcon'", TextView.class);
    target.ivWheelLogo = Utils.findRequiredViewAsType(source, R.id.iv_wheel_logo, "field 'ivWheelLogo'", ImageView.class);
    target.ivTreeLogo = Utils.findRequiredViewAsType(source, R.id.iv_tree_logo, "field 'ivTreeLogo'", ImageView.class);
    target.ivRainLogo = Utils.findRequiredViewAsType(source, R.id.iv_rain_logo, "field 'ivRainLogo'", ImageView.class);
    target.ivEggLogo = Utils.findRequiredViewAsType(source, R.id.iv_egg_logo, "field 'ivEggLogo'", ImageView.class);
    target.lnCard = Utils.findRequiredViewAsType(source, R.id.ln_card, "field 'lnCard'", LinearLayout.class);
    target.rlTargetIcon = Utils.findRequiredViewAsType(source, R.id.rl_target_icon, "field 'rlTargetIcon'", RelativeLayout.class);
    target.sroollview = Utils.findRequiredViewAsType(source, R.id.sroollview, "field 'sroollview'", ScrollView.class);
    target.tvTodayGoldDescribe = Utils.findRequiredViewAsType(source, R.id.tv_today_gold_describe, "field 'tvTodayGoldDescribe'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.videoAdContainer = Utils.findRequiredViewAsType(source, R.id.video_ad_container, "field 'videoAdContainer'", FrameLayout.class);
    // The wallet view gets no field in the fragment; it is kept here only so that its listener can
    // be removed later.
    view = Utils.findRequiredView(source, R.id.ln_to_wallet, "method 'toWallet'");
    lnToWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWallet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckFragment target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the check above catches any later call.
    this.target = null;

    target.lvCard = null;
    target.tvTodayGold = null;
    target.tvTixian = null;
    target.ivLeftXing = null;
    target.ivRightXing = null;
    target.tvNextUpdateTime = null;
    target.rlWheel = null;
    target.rlTree = null;
    target.rlRain = null;
    target.rlEgg = null;
    target.tvTargetIcon = null;
    target.ivWheelLogo = null;
    target.ivTreeLogo = null;
    target.ivRainLogo = null;
    target.ivEggLogo = null;
    target.lnCard = null;
    target.rlTargetIcon = null;
    target.sroollview = null;
    target.tvTodayGoldDescribe = null;
    target.container = null;
    target.videoAdContainer = null;

    ((AdapterView<?>) lvCardView).setOnItemClickListener(null);
    lvCardView = null;
    rlWheelView.setOnClickListener(null);
    rlWheelView = null;
    rlTreeView.setOnClickListener(null);
    rlTreeView = null;
    rlRainView.setOnClickListener(null);
    rlRainView = null;
    rlEggView.setOnClickListener(null);
    rlEggView = null;
    lnToWalletView.setOnClickListener(null);
    lnToWalletView = null;
  }
}
