/*
 * Wires LuckDetailActivity's views: the constructor looks up each required view by id, casts it
 * into the activity's fields and hooks the back view to target.back(), while unbind() nulls those
 * fields and detaches that listener. The one-argument constructor searches from the window's decor
 * view, so it only works after setContentView, which is the order onCreate uses.
 */
package com.pelrara.town.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;
import com.pelrara.town.widget.ScratchCard;

public class LuckDetailActivity_ViewBinding implements Unbinder {
  private LuckDetailActivity target;

  private View ivBackView;

  @UiThread
  public LuckDetailActivity_ViewBinding(LuckDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckDetailActivity_ViewBinding(final LuckDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the given field name appears in the error message.
    target.ivReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'ivReward'", ImageView.class);
    target.tvRewardNumber = Utils.findRequiredViewAsType(source, R.id.tv_reward_number, "field 'tvRewardNumber'", TextView.class);
    target.tvRewardType = Utils.findRequiredViewAsType(source, R.id.tv_reward_type, "field 'tvRewardType'", TextView.class);
    target.ivBackgroup = Utils.findRequiredViewAsType(source, R.id.iv_backgroup, "field 'ivBackgroup'", ImageView.class);
    target.scratchCard = Utils.findRequiredViewAsType(source, R.id.scratchCard, "field 'scratchCard'", ScratchCard.class);
    target.gvCard = Utils.findRequiredViewAsType(source, R.id.gv_card, "field 'gvCard'", GridView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // Kept in ivBackView so unbind can detach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    // The debouncing listener filters rapid repeat clicks, so a burst of taps calls back() once.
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
    LuckDetailActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReward = null;
    target.tvRewardNumber = null;
    target.tvRewardType = null;
    target.ivBackgroup = null;
    target.scratchCard = null;
    target.gvCard = null;
    target.ivIcon = null;
    target.container = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
