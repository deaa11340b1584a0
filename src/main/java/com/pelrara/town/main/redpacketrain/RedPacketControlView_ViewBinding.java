/*
 * Binds the child views of a RedPacketControlView to its fields by resource id, and clears those
 * fields again in unbind. The one-argument constructor searches the target itself, while the
 * two-argument one searches a given root view. unbind may run only once per binding, because a
 * second call throws.
 */
package com.pelrara.town.main.redpacketrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrara.town.R;

public class RedPacketControlView_ViewBinding implements Unbinder {
  private RedPacketControlView target;

  @UiThread
  public RedPacketControlView_ViewBinding(RedPacketControlView target) {
    // The target is its own search root, so every id must be inside its own view hierarchy.
    this(target, target);
  }

  @UiThread
  public RedPacketControlView_ViewBinding(RedPacketControlView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the found view is not of the given class, and the
    // quoted text names the field in that error.
    target.mRedPacketView = Utils.findRequiredViewAsType(source, R.id.red_packet_test, "field 'mRedPacketView'", RedPacketView.class);
    target.mTvRedPacketTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_title, "field 'mTvRedPacketTitle'", AppCompatTextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRlRedPacketRunningTip = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_running_tip, "field 'mRlRedPacketRunningTip'", RelativeLayout.class);
    target.mTvTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'mTvTimeCount'", TextView.class);
    target.mRlCountDown = Utils.findRequiredViewAsType(source, R.id.rl_count_down, "field 'mRlCountDown'", RelativeLayout.class);
    target.mIvGold = Utils.findRequiredViewAsType(source, R.id.iv_gold, "field 'mIvGold'", ImageView.class);
    target.mIvRed1 = Utils.findRequiredViewAsType(source, R.id.iv_red1, "field 'mIvRed1'", ImageView.class);
    target.mIvRed2 = Utils.findRequiredViewAsType(source, R.id.iv_red2, "field 'mIvRed2'", ImageView.class);
    target.mLlGetRedPacketFail = Utils.findRequiredViewAsType(source, R.id.ll_red_packet_fail, "field 'mLlGetRedPacketFail'", LinearLayout.class);
    target.mLlGetRedPacketSuccess = Utils.findRequiredViewAsType(source, R.id.ll_red_packet_success, "field 'mLlGetRedPacketSuccess'", LinearLayout.class);
    target.mQrcodeRedPackerView = Utils.findRequiredViewAsType(source, R.id.qrcode_red_packer_view, "field 'mQrcodeRedPackerView'", QrcodeRedPkgView.class);
  }

  /**
   * Subclasses that override unbind must call this version, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    RedPacketControlView target = this.target;
    // A null target means unbind already ran, since the next line clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the target no longer holds references to these views after
    // unbinding.
    target.mRedPacketView = null;
    target.mTvRedPacketTitle = null;
    target.mTvTime = null;
    target.mRlRedPacketRunningTip = null;
    target.mTvTimeCount = null;
    target.mRlCountDown = null;
    target.mIvGold = null;
    target.mIvRed1 = null;
    target.mIvRed2 = null;
    target.mLlGetRedPacketFail = null;
    target.mLlGetRedPacketSuccess = null;
    target.mQrcodeRedPackerView = null;
  }
}
