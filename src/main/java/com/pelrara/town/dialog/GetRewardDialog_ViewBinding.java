/*
 * Connects GetRewardDialog's view fields to the views in its layout by id, and routes clicks on
 * the close icon to its close method. The constructor looks up each required view and fails with
 * the given field description if one is missing or of the wrong type. unbind nulls the fields
 * again and detaches the close listener, so the dialog must not use those fields afterwards.
 */
package com.pelrara.town.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;
import com.pelrara.town.widget.icon.LoveLayout;

public class GetRewardDialog_ViewBinding implements Unbinder {
  private GetRewardDialog target;

  /**
   * Kept so that unbind can remove the click listener from the close view.
   */
  private View view2131231050;

  @UiThread
  public GetRewardDialog_ViewBinding(final GetRewardDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.dialogAd = Utils.findRequiredViewAsType(source, R.id.dialog_ad, "field 'dialogAd'", FrameLayout.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", LoveLayout.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    // The close view is looked up once and serves both the ivClose field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'close'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131231050 = view;
    // ButterKnife's debouncing listener passes the click on to close and filters rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetRewardDialog target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.dialogAd = null;
    target.iconLayout = null;
    target.ivLight = null;
    target.ivClose = null;
    target.tvNumber = null;
    target.tvType = null;

    // Removing the listener drops the reference the view holds back to the dialog.
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
  }
}
