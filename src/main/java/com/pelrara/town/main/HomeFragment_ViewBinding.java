/*
 * Connects a HomeFragment to its inflated layout. The constructor fills the fragment's view fields
 * from the source view and makes taps on the law and wallet texts call toLaw and toWallet. It
 * keeps those two views, so unbind can remove their listeners after clearing the fragment's
 * fields. HomeFragment gets this object through ButterKnife.bind in onCreateView and calls unbind
 * from onDestroyView.
 */
package com.pelrara.town.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;
import com.pelrara.town.widget.DayItem;
import com.pelrara.town.widget.barrage.BarrageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. The null value is how a second unbind is detected.
   */
  private HomeFragment target;

  /**
   * Held so that unbind can still reach these views after the matching fragment fields are nulled.
   */
  private View tvLawView;
  private View tvWalletView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id throws with the field name in the message, so the
    // layout and these fields must stay in step.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.lnContinue = Utils.findRequiredViewAsType(source, R.id.ln_continue, "field 'lnContinue'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_law, "field 'tvLaw' and method 'toLaw'");
    target.tvLaw = Utils.castView(view, R.id.tv_law, "field 'tvLaw'", TextView.class);
    tvLawView = view;
    // Debounced: a tap that comes before the listener re-enables itself is dropped rather than
    // calling toLaw again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLaw();
      }
    });
    target.sevenTop = Utils.findRequiredViewAsType(source, R.id.seven_top, "field 'sevenTop'", ImageView.class);
    target.dayOne = Utils.findRequiredViewAsType(source, R.id.day_one, "field 'dayOne'", DayItem.class);
    target.dayTwo = Utils.findRequiredViewAsType(source, R.id.day_two, "field 'dayTwo'", DayItem.class);
    target.dayThree = Utils.findRequiredViewAsType(source, R.id.day_three, "field 'dayThree'", DayItem.class);
    target.dayFour = Utils.findRequiredViewAsType(source, R.id.day_four, "field 'dayFour'", DayItem.class);
    target.dayFive = Utils.findRequiredViewAsType(source, R.id.day_five, "field 'dayFive'", DayItem.class);
    target.daySix = Utils.findRequiredViewAsType(source, R.id.day_six, "field 'daySix'", DayItem.class);
    target.daySeven = Utils.findRequiredViewAsType(source, R.id.day_seven, "field 'daySeven'", DayItem.class);
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet' and method 'toWallet'");
    target.tvWallet = Utils.castView(view, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    tvWalletView = view;
    // Debounced in the same way. A tap calls toWallet, which starts WalletActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWallet();
      }
    });
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView, "field 'barrageView'", BarrageView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    target.ivInstallApp = Utils.findRequiredViewAsType(source, R.id.iv_install_app, "field 'ivInstallApp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The field is copied to a local first, so it can be nulled before the fragment's fields are
    // cleared through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvMoney = null;
    target.ivTitle = null;
    target.lnContinue = null;
    target.tvTitle = null;
    target.tvLaw = null;
    target.sevenTop = null;
    target.dayOne = null;
    target.dayTwo = null;
    target.dayThree = null;
    target.dayFour = null;
    target.dayFive = null;
    target.daySix = null;
    target.daySeven = null;
    target.tvWallet = null;
    target.barrageView = null;
    target.nestedScroll = null;
    target.ivInstallApp = null;

    // Listeners are removed through the views held here, because the fragment fields were just
    // nulled.
    tvLawView.setOnClickListener(null);
    tvLawView = null;
    tvWalletView.setOnClickListener(null);
    tvWalletView = null;
  }
}
