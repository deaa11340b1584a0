/*
 * Binds WalletActivity's views and click handlers to its layout, and releases them again. The
 * constructor looks up each required id under a root view. It stores typed views into the
 * activity's fields and attaches debounced click listeners that forward to the activity's methods.
 * Every view that gets a listener is also kept in this object's own fields, including the views
 * the activity has no field for. unbind may run only once after construction: it clears the
 * activity's fields, then detaches each listener and drops the kept views.
 */
package com.pelrara.town.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;

/**
 * Implements Unbinder so the owner can release all of these bindings through a single unbind call.
 */
public class WalletActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled at the start of unbind; a null value marks the bindings as
     * already cleared.
     */
    private WalletActivity target;

    /**
     * Views that received a click listener, kept only so unbind can detach those listeners later;
     * each holds the view found for the id of the same name.
     */
    private View ivBackView;
    private View tvRecordView;
    private View rlWechatWayView;
    private View rlAlipayWayView;
    private View ivWithdrawView;
    private View rlItemOneView;
    private View rlItemTwoView;
    private View rlItemThreeView;
    private View lnLoginWechatView;
    private View rlNextUpdateOneView;
    private View rlNextUpdateTwoView;
    private View rlNextUpdateThreeView;
    private View tvAgreementView;
    private View tvPrivateView;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        // Reused for each id that gets both a field and a listener: the view is found once, cast
        // into the field, kept for unbind, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier click's debounce
        // is still pending, so a burst of taps reaches back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // Display-only views: found and cast in one call, with no listener and no copy kept here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'toRecord'");
        target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
        tvRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRecord();
            }
        });
        target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
        target.ivWechatCheck = Utils.findRequiredViewAsType(source, R.id.iv_wechat_check, "field 'ivWechatCheck'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_wechat_way, "field 'rlWechatWay' and method 'setPayWay'");
        target.rlWechatWay = Utils.castView(view, R.id.rl_wechat_way, "field 'rlWechatWay'", RelativeLayout.class);
        rlWechatWayView = view;
        // The WeChat and Alipay rows both call setPayWay with the clicked view, so that handler
        // must tell the two rows apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPayWay(p0);
            }
        });
        target.ivAlipayCheck = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'ivAlipayCheck'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_alipay_way, "field 'rlAlipayWay' and method 'setPayWay'");
        target.rlAlipayWay = Utils.castView(view, R.id.rl_alipay_way, "field 'rlAlipayWay'", RelativeLayout.class);
        rlAlipayWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPayWay(p0);
            }
        });
        target.ivItemOneCheck = Utils.findRequiredViewAsType(source, R.id.iv_item_one_check, "field 'ivItemOneCheck'", ImageView.class);
        target.ivItemTwoCheck = Utils.findRequiredViewAsType(source, R.id.iv_item_two_check, "field 'ivItemTwoCheck'", ImageView.class);
        target.ivItemThreeCheck = Utils.findRequiredViewAsType(source, R.id.iv_item_three_check, "field 'ivItemThreeCheck'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_withdraw, "field 'ivWithdraw' and method 'withdraw'");
        target.ivWithdraw = Utils.castView(view, R.id.iv_withdraw, "field 'ivWithdraw'", TextView.class);
        ivWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withdraw();
            }
        });
        target.tvPersonTip = Utils.findRequiredViewAsType(source, R.id.tv_person_tip, "field 'tvPersonTip'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_item_one, "field 'rlItemOne' and method 'onViewClicked'");
        target.rlItemOne = Utils.castView(view, R.id.rl_item_one, "field 'rlItemOne'", RelativeLayout.class);
        rlItemOneView = view;
        // The three item rows share onViewClicked and pass the clicked view, so the handler
        // decides which item was picked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_item_two, "field 'rlItemTwo' and method 'onViewClicked'");
        target.rlItemTwo = Utils.castView(view, R.id.rl_item_two, "field 'rlItemTwo'", RelativeLayout.class);
        rlItemTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_item_three, "field 'rlItemThree' and method 'onViewClicked'");
        target.rlItemThree = Utils.castView(view, R.id.rl_item_three, "field 'rlItemThree'", RelativeLayout.class);
        rlItemThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
        target.tvNextTimeOne = Utils.findRequiredViewAsType(source, R.id.tv_next_time_one, "field 'tvNextTimeOne'", TextView.class);
        target.tvNextTimeTwo = Utils.findRequiredViewAsType(source, R.id.tv_next_time_two, "field 'tvNextTimeTwo'", TextView.class);
        target.tvNextTimeThree = Utils.findRequiredViewAsType(source, R.id.tv_next_time_three, "field 'tvNextTimeThree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ln_login_wechat, "field 'lnLoginWechat' and method 'loginWechat'");
        target.lnLoginWechat = Utils.castView(view, R.id.ln_login_wechat, "field 'lnLoginWechat'", LinearLayout.class);
        lnLoginWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginWechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_next_update_one, "field 'rlNextUpdateOne', method 'onViewClicked', and method 'next_update'");
        target.rlNextUpdateOne = Utils.castView(view, R.id.rl_next_update_one, "field 'rlNextUpdateOne'", RelativeLayout.class);
        rlNextUpdateOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both handlers run on one click, in this order; if onViewClicked throws,
                // next_update is not reached for this row.
                target.onViewClicked(p0);
                target.next_update(p0);
            }
        });
        target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
        target.ivItemFourCheck = Utils.findRequiredViewAsType(source, R.id.iv_item_four_check, "field 'ivItemFourCheck'", ImageView.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_userIcon, "field 'ivUserIcon'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        target.lnBind = Utils.findRequiredViewAsType(source, R.id.ln_bind, "field 'lnBind'", LinearLayout.class);
        // Listener-only binding: the activity gets no field for this view, so only this object
        // refers to it and unbind still detaches its listener.
        view = Utils.findRequiredView(source, R.id.rl_next_update_two, "method 'next_update'");
        rlNextUpdateTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next_update(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_next_update_three, "method 'next_update'");
        rlNextUpdateThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next_update(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'toWeb'");
        tvAgreementView = view;
        // The agreement and private links both go to toWeb with the clicked view, which picks the
        // page from it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toWeb(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_private, "method 'toWeb'");
        tvPrivateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toWeb(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivity target = this.target;
        // Copying target into a local and then nulling the field makes a second unbind throw
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity no longer refers to any bound view.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvMoney = null;
        target.tvRecord = null;
        target.tvWay = null;
        target.ivWechatCheck = null;
        target.rlWechatWay = null;
        target.ivAlipayCheck = null;
        target.rlAlipayWay = null;
        target.ivItemOneCheck = null;
        target.ivItemTwoCheck = null;
        target.ivItemThreeCheck = null;
        target.ivWithdraw = null;
        target.tvPersonTip = null;
        target.container = null;
        target.rlItemOne = null;
        target.rlItemTwo = null;
        target.rlItemThree = null;
        target.tvGold = null;
        target.tvNextTimeOne = null;
        target.tvNextTimeTwo = null;
        target.tvNextTimeThree = null;
        target.lnLoginWechat = null;
        target.rlNextUpdateOne = null;
        target.ivRightIcon = null;
        target.ivItemFourCheck = null;
        target.ivUserIcon = null;
        target.tvUserName = null;
        target.lnBind = null;

        // Removing each listener drops the anonymous listener that captured the final target, so
        // the views stop referring to the activity; the kept view reference is cleared afterwards.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvRecordView.setOnClickListener(null);
        tvRecordView = null;
        rlWechatWayView.setOnClickListener(null);
        rlWechatWayView = null;
        rlAlipayWayView.setOnClickListener(null);
        rlAlipayWayView = null;
        ivWithdrawView.setOnClickListener(null);
        ivWithdrawView = null;
        rlItemOneView.setOnClickListener(null);
        rlItemOneView = null;
        rlItemTwoView.setOnClickListener(null);
        rlItemTwoView = null;
        rlItemThreeView.setOnClickListener(null);
        rlItemThreeView = null;
        lnLoginWechatView.setOnClickListener(null);
        lnLoginWechatView = null;
        rlNextUpdateOneView.setOnClickListener(null);
        rlNextUpdateOneView = null;
        rlNextUpdateTwoView.setOnClickListener(null);
        rlNextUpdateTwoView = null;
        rlNextUpdateThreeView.setOnClickListener(null);
        rlNextUpdateThreeView = null;
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
        tvPrivateView.setOnClickListener(null);
        tvPrivateView = null;
    }
}
