/*
 * Connects a DayItem to its child views. The constructor looks up every id inside a source view
 * and stores each one, cast to the field's type, into the item; unbind clears them again.
 * ButterKnife.bind in DayItem finds this class by the item's class name, so the layout inflated
 * there must contain all twelve ids.
 */
package com.pelrara.town.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.pelrara.town.R;

public class DayItem_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null marks the bindings as released.
   */
  private DayItem target;

  @UiThread
  public DayItem_ViewBinding(DayItem target) {
    // Uses the item itself as the view to search, which suits layouts inflated directly into it.
    this(target, target);
  }

  @UiThread
  public DayItem_ViewBinding(DayItem target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is absent from
    // source or its view has another type. Both the left and right day layouts therefore need
    // every id.
    target.ivBottomBg = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bg, "field 'ivBottomBg'", ImageView.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.ivDay = Utils.findRequiredViewAsType(source, R.id.iv_day, "field 'ivDay'", ImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", RoundCornerProgressBar.class);
    target.tvTargetIconText = Utils.findRequiredViewAsType(source, R.id.tv_target_icon_text, "field 'tvTargetIconText'", TextView.class);
    target.tvTargetMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_target_money_text, "field 'tvTargetMoneyText'", StrokeTextView.class);
    target.tvActually = Utils.findRequiredViewAsType(source, R.id.tv_actually, "field 'tvActually'", TextView.class);
    target.lnContentText = Utils.findRequiredViewAsType(source, R.id.ln_content_text, "field 'lnContentText'", LinearLayout.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.lnContent = Utils.findRequiredViewAsType(source, R.id.ln_content, "field 'lnContent'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", StrokeTextView.class);
    target.ivIconFinish = Utils.findRequiredViewAsType(source, R.id.iv_icon_finish, "field 'ivIconFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayItem target = this.target;
    // A second unbind fails here, because the first one set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the references are dropped, the item must not call setStatus, since every view field
    // is null.
    target.ivBottomBg = null;
    target.ivLight = null;
    target.ivDay = null;
    target.pb = null;
    target.tvTargetIconText = null;
    target.tvTargetMoneyText = null;
    target.tvActually = null;
    target.lnContentText = null;
    target.tvGet = null;
    target.lnContent = null;
    target.tvNumber = null;
    target.ivIconFinish = null;
  }
}
