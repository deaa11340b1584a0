/*
 * Binds a card row's background, shadow, reward text and status views into the holder's fields
 * when constructed; unbind clears those fields so the holder stops referring to the row's views.
 */
package com.pelrara.town.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrara.town.R;

/**
 * Fills CardAdapter.ViewHolder's four view fields from a card row and clears them on unbind.
 * ButterKnife finds it by the holder's binary name, CardAdapter$ViewHolder.
 */
public class CardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardAdapter.ViewHolder target;

  @UiThread
  public CardAdapter$ViewHolder_ViewBinding(CardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view is of another type,
    // naming the field in the message.
    target.ivBackgroup = Utils.findRequiredViewAsType(source, R.id.iv_backgroup, "field 'ivBackgroup'", ImageView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackgroup = null;
    target.ivShadow = null;
    target.tvReward = null;
    target.ivStatus = null;
  }
}
