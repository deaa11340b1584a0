/*
 * Binds RedPacketActivity to its views. The constructor resolves five required views from the
 * window's view tree into the activity's fields and sends debounced taps on the rules view to
 * torule; unbind clears those fields and the listener. A lookup throws if an id is missing or has
 * the wrong type, so the layout must be set before binding.
 */
package com.pelrara.town.main.redpacketrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;

public class RedPacketActivity_ViewBinding implements Unbinder {
    private RedPacketActivity target;

    private View tvRulesView;

    @UiThread
    public RedPacketActivity_ViewBinding(RedPacketActivity target) {
        // Searches from the decor view, so the activity's content view must already be set, as
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketActivity_ViewBinding(final RedPacketActivity target, View source) {
        this.target = target;
        View view;
        target.lnGo = Utils.findRequiredViewAsType(source, R.id.ln_go, "field 'lnGo'", LinearLayout.class);
        target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
        target.mRedPacketControlView = Utils.findRequiredViewAsType(source, R.id.red_packet_view, "field 'mRedPacketControlView'", RedPacketControlView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
        target.tvEggCount = Utils.findRequiredViewAsType(source, R.id.tv_egg_count, "field 'tvEggCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_rules, "method 'torule'");
        tvRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.torule();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketActivity target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lnGo = null;
        target.mRlContainer = null;
        target.mRedPacketControlView = null;
        target.tvBack = null;
        target.tvEggCount = null;

        // The listener holds the target captured in the constructor, so it is removed to drop that
        // reference along with the fields.
        tvRulesView.setOnClickListener(null);
        tvRulesView = null;
    }
}
