/*
 * Connects an IconTaskItem to its six child views by id, and unbind releases them.
 * ButterKnife.bind in the item's initView uses it with the inflated content as the source.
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

import com.pelrara.town.R;

public class IconTaskItem_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind.
   */
  private IconTaskItem target;

  @UiThread
  public IconTaskItem_ViewBinding(IconTaskItem target) {
    this(target, target);
  }

  @UiThread
  public IconTaskItem_ViewBinding(IconTaskItem target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw IllegalStateException, so
    // view_icon_task_item must declare all six ids.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.lnStatus = Utils.findRequiredViewAsType(source, R.id.ln_status, "field 'lnStatus'", LinearLayout.class);
    target.ivIconLogo = Utils.findRequiredViewAsType(source, R.id.iv_icon_logo, "field 'ivIconLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconTaskItem target = this.target;
    // Guards against a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTop = null;
    target.tvMiddle = null;
    target.tvStatus = null;
    target.lnStatus = null;
    target.ivIconLogo = null;
  }
}
