/*
 * Assigns the three light ImageViews of a MoneyTreeActivity by looking each one up as a required
 * view in a root view, and clears them on unbind.
 */
package com.pelrara.town.main.moneytree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrara.town.R;

public class MoneyTreeActivity_ViewBinding implements Unbinder {
  private MoneyTreeActivity target;

  @UiThread
  public MoneyTreeActivity_ViewBinding(MoneyTreeActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyTreeActivity_ViewBinding(MoneyTreeActivity target, View source) {
    this.target = target;

    target.ivLightOne = Utils.findRequiredViewAsType(source, R.id.iv_light_one, "field 'ivLightOne'", ImageView.class);
    target.ivLightTwo = Utils.findRequiredViewAsType(source, R.id.iv_light_two, "field 'ivLightTwo'", ImageView.class);
    target.ivLightThree = Utils.findRequiredViewAsType(source, R.id.iv_light_three, "field 'ivLightThree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyTreeActivity target = this.target;
    // unbind works once: the first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLightOne = null;
    target.ivLightTwo = null;
    target.ivLightThree = null;
  }
}
