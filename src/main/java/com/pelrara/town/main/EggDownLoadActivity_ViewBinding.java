/*
 * Binds the activity's back image to its back method and removes that listener again in unbind.
 */
package com.pelrara.town.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;

public class EggDownLoadActivity_ViewBinding implements Unbinder {
  private EggDownLoadActivity target;

  private View ivBackView;

  @UiThread
  public EggDownLoadActivity_ViewBinding(EggDownLoadActivity target) {
    // Searches the window's decor view, so this form works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EggDownLoadActivity_ViewBinding(final EggDownLoadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    // Taps that follow too closely are dropped, so a double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
