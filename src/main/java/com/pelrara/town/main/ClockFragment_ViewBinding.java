/*
 * Connects a ClockFragment to its inflated layout. The constructor looks up each required view in
 * the source view and stores it in the fragment's fields. Item taps on the two grids are routed to
 * the fragment's itemClickRed and sign methods, passing the tapped position. The two grid views
 * are also held here, so unbind can detach their listeners. Construction runs on the UI thread
 * once the layout exists, and unbind may run only once; afterwards every bound field on the
 * fragment is null.
 */
package com.pelrara.town.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lechuan.midunovel.view.FoxWallView;
import com.pelrara.town.R;
import com.pelrara.town.widget.IconTaskItem;
import com.pelrara.town.widget.NoScrollGridView;

public class ClockFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as released and makes a second unbind
   * throw.
   */
  private ClockFragment target;

  /**
   * Held apart from the fragment field, so unbind can still reach the grid after
   * target.gvRedEnvelopes has been nulled and remove its item-click listener.
   */
  private View gvRedEnvelopesView;
  private View gvSignView;

  @UiThread
  public ClockFragment_ViewBinding(final ClockFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent from source. The description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.gv_red_envelopes, "field 'gvRedEnvelopes' and method 'itemClickRed'");
    target.gvRedEnvelopes = Utils.castView(view, R.id.gv_red_envelopes, "field 'gvRedEnvelopes'", NoScrollGridView.class);
    gvRedEnvelopesView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClickRed(p2);
      }
    });
    target.tvSignDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tvSignDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gv_sign, "field 'gvSign' and method 'sign'");
    target.gvSign = Utils.castView(view, R.id.gv_sign, "field 'gvSign'", NoScrollGridView.class);
    gvSignView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.sign(p2);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.taskSign = Utils.findRequiredViewAsType(source, R.id.task_sign, "field 'taskSign'", IconTaskItem.class);
    target.taskGift = Utils.findRequiredViewAsType(source, R.id.task_gift, "field 'taskGift'", IconTaskItem.class);
    target.taskWheel = Utils.findRequiredViewAsType(source, R.id.task_wheel, "field 'taskWheel'", IconTaskItem.class);
    target.taskTree = Utils.findRequiredViewAsType(source, R.id.task_tree, "field 'taskTree'", IconTaskItem.class);
    target.taskRain = Utils.findRequiredViewAsType(source, R.id.task_rain, "field 'taskRain'", IconTaskItem.class);
    target.taskCard = Utils.findRequiredViewAsType(source, R.id.task_card, "field 'taskCard'", IconTaskItem.class);
    target.taskWatchVideo = Utils.findRequiredViewAsType(source, R.id.task_watch_video, "field 'taskWatchVideo'", IconTaskItem.class);
    target.taskWalk = Utils.findRequiredViewAsType(source, R.id.task_walk, "field 'taskWalk'", IconTaskItem.class);
    target.taskEgg = Utils.findRequiredViewAsType(source, R.id.task_egg, "field 'taskEgg'", IconTaskItem.class);
    target.ivMasonry = Utils.findRequiredViewAsType(source, R.id.iv_masonry, "field 'ivMasonry'", ImageView.class);
    target.lnItemParent = Utils.findRequiredViewAsType(source, R.id.ln_item_parent, "field 'lnItemParent'", LinearLayout.class);
    target.tvNextUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_next_update_time, "field 'tvNextUpdateTime'", TextView.class);
    target.videoAdContainer = Utils.findRequiredViewAsType(source, R.id.video_ad_container, "field 'videoAdContainer'", FrameLayout.class);
    target.TMAw1 = Utils.findRequiredViewAsType(source, R.id.TMAw1, "field 'TMAw1'", FoxWallView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockFragment target = this.target;
    // The field is copied to a local first, so it can be nulled before the fragment's fields are
    // cleared through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvRedEnvelopes = null;
    target.tvSignDay = null;
    target.gvSign = null;
    target.container = null;
    target.taskSign = null;
    target.taskGift = null;
    target.taskWheel = null;
    target.taskTree = null;
    target.taskRain = null;
    target.taskCard = null;
    target.taskWatchVideo = null;
    target.taskWalk = null;
    target.taskEgg = null;
    target.ivMasonry = null;
    target.lnItemParent = null;
    target.tvNextUpdateTime = null;
    target.videoAdContainer = null;
    target.TMAw1 = null;

    ((AdapterView<?>) gvRedEnvelopesView).setOnItemClickListener(null);
    gvRedEnvelopesView = null;
    ((AdapterView<?>) gvSignView).setOnItemClickListener(null);
    gvSignView = null;
  }
}
