/*
 * Runs the home tab, which shows the streak day, the total money, a seven-day reward row, a
 * scrolling barrage of withdrawal messages and a floating install icon. onCreateView binds the
 * views and registers with EventBus. onViewCreated asks ApiHelper for the current day and the gold
 * total, and the event handlers, which run on the main thread, update the screen. updateDay saves
 * continueDay before it requests the reward list, and updateRewardList compares each entry against
 * that value. A self-posting handler loop makes the icon bob; showDaoLiu starts it and
 * onDestroyView stops it, before it unregisters and unbinds.
 */
package com.pelrara.town.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrara.town.DataBean.GoldRewardEntity;
import com.pelrara.town.R;
import com.pelrara.town.TownApplication;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.dialog.InstallRewardAppDialog;
import com.pelrara.town.dialog.LawsDialog;
import com.pelrara.town.event.CurrentDayEvent;
import com.pelrara.town.event.DaoLiuEvent;
import com.pelrara.town.event.GoldRewardListEvent;
import com.pelrara.town.event.TotalGoldNumEvent;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.utils.AppUtil;
import com.pelrara.town.widget.DayItem;
import com.pelrara.town.widget.barrage.Barrage;
import com.pelrara.town.widget.barrage.BarrageView;
import com.sdk.Sdk;
import com.sdk.network.bean.DiversionVo;
import com.utils.EventUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.ln_continue)
    LinearLayout lnContinue;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_law)
    TextView tvLaw;
    @BindView(R.id.seven_top)
    ImageView sevenTop;

    @BindView(R.id.day_one)
    DayItem dayOne;
    @BindView(R.id.day_two)
    DayItem dayTwo;
    @BindView(R.id.day_three)
    DayItem dayThree;
    @BindView(R.id.day_four)
    DayItem dayFour;
    @BindView(R.id.day_five)
    DayItem dayFive;
    @BindView(R.id.day_six)
    DayItem daySix;
    @BindView(R.id.day_seven)
    DayItem daySeven;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.barrageView)
    BarrageView barrageView;

    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;

    @BindView(R.id.iv_install_app)
    ImageView ivInstallApp;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields are null.
     */
    Unbinder unbinder;

    /**
     * Filled by initBarrage. Each call appends 20 entries to this same list rather than replacing
     * it.
     */
    private List<Barrage> mBarrages = new ArrayList<>();

    /**
     * Message code for the icon bob loop. Removing messages with this code is how the loop stops.
     */
    private static final int WHAT_ADD_PROGRESS = 1;
    /**
     * Streak day from the last CurrentDayEvent, 0 until one arrives. initItemView compares it with
     * each entry's dayIndex to find today's item.
     */
    private int continueDay = 0;
    /**
     * Screen y of the scroll view, measured on the first scrollByDistance call. 0 means not yet
     * measured.
     */
    private int nestedScrollViewTop;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // These tags hold the bob state that translateY reads: isUp picks the direction and
        // original_y is the centre. Starting at 600f gives a band of 500 to 700 px.
        ivInstallApp.setTag(R.string.isUp, false);
        ivInstallApp.setTag(R.string.original_y, 600f);
        // Because showDaoLiu is sticky, a DaoLiuEvent posted as sticky before this point is
        // delivered as soon as the fragment registers.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both requests go out each time the view is created.
        ApiHelper.getInstance(getActivity()).getCurrentDay();
        ApiHelper.getInstance(getActivity()).totalGoldNum();

        tvWallet.startAnimation(AnimationUtils.breath(getActivity()));
        // The Handler is created on the main thread, so the barrage is filled there two seconds
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may be gone (unbound) by now.
                if (barrageView != null) {
                    initBarrage();
                }
            }
        }, 2000);
        // 检查漂浮app是否已安装
        AppUtil.checkInstallApp(Sdk.app(), "com.ming.walk.four");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 初始化弹幕效果
     */
    public void initBarrage() {
        // Each of the 20 messages pairs NumberHelper.getPhone with an amount picked at random from
        // 30, 100 and 200. A new Random is created for every message.
        List<Integer> amounts = Arrays.asList(30, 100, 200);
        for (int i = 0; i < 20; i++) {
            mBarrages.add(new Barrage("尾号" + NumberHelper.getPhone() + "刚刚提现了" + amounts.get(new Random().nextInt(amounts.size())) + "元", R.color.white));
        }
        barrageView.setBarrages(mBarrages);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDay(CurrentDayEvent event) {
        continueDay = event.getDay();
        // Also stored in TownApplication, because updateIcon reads the day back from there for its
        // broadcast.
        TownApplication.getInstance().setContinueDay(continueDay);
        tvDay.setText(event.getDay() + "");
        // Requested only after continueDay is set, because the list handler needs it to find
        // today's entry.
        ApiHelper.getInstance(getActivity()).getGoldRewardList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showDaoLiu(DaoLiuEvent event) {
        // A null diversion hides the icon and removes the pending bob message. A non-null one
        // shows it and restarts the loop, so a repeated event does not add a second loop.
        mHandler.removeMessages(WHAT_ADD_PROGRESS);
        if (event.getDiversionVo() == null) {
            ivInstallApp.setVisibility(View.GONE);
        } else {
            ivInstallApp.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(WHAT_ADD_PROGRESS);
            // Each non-null event replaces the previous listener, so a tap always opens the dialog
            // with the latest diversion's fields.
            ivInstallApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiversionVo diversionEntity = event.getDiversionVo();
                    String divAppName = diversionEntity.getDivAppName();
                    String appWriting = diversionEntity.getAppWriting();
                    String appImg = diversionEntity.getAppImg();
                    String divAppPkg = diversionEntity.getDivAppName();
                    String url = diversionEntity.getUrl();
                    String appDownwriting = diversionEntity.getAppDownwriting();

                    InstallRewardAppDialog flowDialog = new InstallRewardAppDialog(
                            getActivity(), url, divAppName, appWriting,
                            appImg, divAppPkg, appDownwriting, diversionEntity.getRewardNum());
                    flowDialog.showDialog();
                }
            });
        }
    }

    /**
     * 获取历史累计金币数 金额数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(TotalGoldNumEvent event) {
        // Stores the raw total, then shows it converted by NumberHelper.getMoney.
        TownApplication.getInstance().setTotalIcon(event.getGoldNum());
        tvMoney.setText(NumberHelper.getMoney(event.getGoldNum()) + "");
        Intent intent = new Intent();
        // Sends the day and total under this action, so receivers registered for it can refresh
        // their own display.
        intent.setAction("com.refresh.money");
        intent.putExtra("DAY", TownApplication.getInstance().getContinueDay());
        intent.putExtra("NUMBER", TownApplication.getInstance().getTotalIcon());
        getActivity().sendBroadcast(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRewardList(GoldRewardListEvent event) {
        List<GoldRewardEntity> goldRewardEntities = event.getGoldRewardEntities();
        for (int i = 0; i < goldRewardEntities.size(); i++) {
            switch (i) {
                case 0:
                    initItemView(goldRewardEntities.get(i), dayOne);
                    break;
                case 1:
                    initItemView(goldRewardEntities.get(i), dayTwo);
                    break;
                case 2:
                    initItemView(goldRewardEntities.get(i), dayThree);
                    break;
                case 3:
                    initItemView(goldRewardEntities.get(i), dayFour);
                    break;
                case 4:
                    initItemView(goldRewardEntities.get(i), dayFive);
                    break;
                case 5:
                    initItemView(goldRewardEntities.get(i), daySix);
                    break;
                case 6:
                    initItemView(goldRewardEntities.get(i), daySeven);
                    break;
            }
        }
    }


    /**
     * Each message moves the icon one step through translateY and posts the next one 12 ms later.
     * At 0.5 px per step, a full 200 px sweep takes 400 steps, so at least 4.8 s one way.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A GONE icon ends the loop without posting again, and showDaoLiu restarts it.
            if (ivInstallApp.getVisibility() == View.GONE) {
                return;
            }
            translateY();
            mHandler.sendEmptyMessageDelayed(WHAT_ADD_PROGRESS, 12);
        }
    };

    /**
     * The state depends on whether the entry is finished and whether dayIndex equals continueDay.
     * An unfinished entry gets status 1 for today and 3 otherwise; a finished one gets status 2,
     * with its light on only for today. For today's entry it also stores the target gold, requests
     * today's gold count and scrolls to the item. Example: with continueDay 3, an unfinished entry
     * with dayIndex 3 gets status 1 and a scroll, and one with dayIndex 5 gets status 3.
     */
    public void initItemView(GoldRewardEntity goldRewardEntity, DayItem item) {
        try {
            if (goldRewardEntity.getIsFinished() == 0) {
                if (continueDay == goldRewardEntity.getDayIndex()) {
                    TownApplication.getInstance().setTodayTargetIcon(goldRewardEntity.getTargetGold());
                    ApiHelper.getInstance(getContext()).todayGoldNum();

                    int[] location = new int[2];
                    item.getLocationOnScreen(location);
                    scrollByDistance(location[1]);
                    item.setStatus(1, goldRewardEntity);
                } else {
                    item.setStatus(3, goldRewardEntity);
                }

            } else {
                if (continueDay == goldRewardEntity.getDayIndex()) {
                    TownApplication.getInstance().setTodayTargetIcon(goldRewardEntity.getTargetGold());
                    ApiHelper.getInstance(getContext()).todayGoldNum();
                    int[] location = new int[2];
                    item.getLocationOnScreen(location);
                    scrollByDistance(location[1]);
                    item.showLight(true);
                } else {
                    item.showLight(false);
                }
                item.setStatus(2, goldRewardEntity);
            }
        } catch (Exception e) {
            Log.e("测试", Log.getStackTraceString(e));
        }
    }

    /**
     * The distance is the item's screen y minus the scroll view's top, and both fling and
     * smoothScrollBy receive it. Example: an item at y 1400 with the top at 300 gives 1100 px.
     */
    public void scrollByDistance(int y) {
        // A scroll view whose top really sits at screen y 0 is measured again on every call.
        if (nestedScrollViewTop == 0) {
            int[] nestedScrolllocation = new int[2];
            nestedScroll.getLocationOnScreen(nestedScrolllocation);
            nestedScrollViewTop = nestedScrolllocation[1];
        }
        int distance = y - nestedScrollViewTop;
        nestedScroll.fling(distance);
        nestedScroll.smoothScrollBy(0, distance);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bob loop stops first, because a queued message would call translateY after unbind
        // nulls ivInstallApp. Unregistering before unbinding also keeps event handlers from
        // touching null views.
        mHandler.removeMessages(WHAT_ADD_PROGRESS);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick(R.id.tv_wallet)
    public void toWallet() {
        startActivity(new Intent(getContext(), WalletActivity.class));
    }

    @OnClick(R.id.tv_law)
    public void toLaw() {
        EventUtils.logEvent(getActivity(), "law_click");
        new LawsDialog(getActivity()).showDialog();
    }

    /**
     * Steps 0.5 px from the icon's current getY, not from a stored position. With original_y 600,
     * moving down from 699.8 gives 700.3, which is clamped to 700 and sets isUp to true. An icon
     * starting at y 0 jumps to 500 on its first step.
     */
    public void translateY() {
        float offy = 0.5f;//每次移动0.5像素
        float originalY = (float) ivInstallApp.getTag(R.string.original_y);
        //下面一句是上下浮动
        float y = ivInstallApp.getY() + ((boolean) ivInstallApp.getTag(R.string.isUp) ? -offy : offy);
        if (y - originalY > 100) {//超出起点下方100时，限位并改为向上移动
            y = originalY + 100;
            ivInstallApp.setTag(R.string.isUp, true);
        } else if (y - originalY < -100) {
            y = originalY - 100;//超出起点上方100时，限位并改为向下移动
            ivInstallApp.setTag(R.string.isUp, false);
        }
        ivInstallApp.setY(y);
    }
}
