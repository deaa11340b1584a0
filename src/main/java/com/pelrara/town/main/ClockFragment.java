/*
 * Builds a daily-task screen with a sign-in week grid, a red-envelope grid redrawn every second, a
 * column of task rows, a native ad, a video ad and a wall ad. onViewCreated registers with
 * EventBus, sets up the adapters and fires ApiHelper requests. Their results come back as EventBus
 * events, which the @Subscribe handlers apply to the views on the main thread. Taps on rows and
 * grid cells open a GetGoldDialog whose gold amount and type depend on the task. onDestroyView
 * unregisters, stops the one-second loop and unbinds, after which the bound view fields are null,
 * so late ad callbacks check their containers first.
 */
package com.pelrara.town.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.AdViewGeneral;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.lechuan.midunovel.view.FoxListener;
import com.lechuan.midunovel.view.FoxWallView;
import com.pelrara.town.DataBean.GiftEntiy;
import com.pelrara.town.DataBean.TaskEntity;
import com.pelrara.town.R;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.config.SupportAction;
import com.pelrara.town.dialog.CalendarDialog;
import com.pelrara.town.dialog.DialogLotteryCancelListener;
import com.pelrara.town.dialog.GetGoldDialog;
import com.pelrara.town.event.GiftEvent;
import com.pelrara.town.event.SignContinuDayEvent;
import com.pelrara.town.event.SignCount;
import com.pelrara.town.event.SignEvent;
import com.pelrara.town.event.TaskEvent;
import com.pelrara.town.event.WalkEvent;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.scManager;
import com.pelrara.town.utils.ToastUtils;
import com.pelrara.town.widget.IconTaskItem;
import com.pelrara.town.widget.LazyLoadFragment;
import com.pelrara.town.widget.NoScrollGridView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.sdk.Sdk;
import com.utils.EventUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockFragment extends LazyLoadFragment {

    /**
     * ButterKnife fills these from the inflated layout in onCreateView, and onDestroyView's unbind
     * sets them back to null.
     */
    @BindView(R.id.task_sign)
    IconTaskItem taskSign;
    @BindView(R.id.task_gift)
    IconTaskItem taskGift;
    @BindView(R.id.task_wheel)
    IconTaskItem taskWheel;
    @BindView(R.id.task_tree)
    IconTaskItem taskTree;
    @BindView(R.id.task_rain)
    IconTaskItem taskRain;
    @BindView(R.id.task_egg)
    IconTaskItem taskEgg;
    @BindView(R.id.task_card)
    IconTaskItem taskCard;
    @BindView(R.id.task_watch_video)
    IconTaskItem taskWatchVideo;
    @BindView(R.id.task_walk)
    IconTaskItem taskWalk;
    @BindView(R.id.ln_item_parent)
    LinearLayout lnItemParent;
    @BindView(R.id.tv_next_update_time)
    TextView tvNextUpdateTime;
    @BindView(R.id.tv_sign_day)
    TextView tvSignDay;
    @BindView(R.id.gv_sign)
    NoScrollGridView gvSign;
    @BindView(R.id.gv_red_envelopes)
    NoScrollGridView gvRedEnvelopes;
    @BindView(R.id.iv_masonry)
    ImageView ivMasonry;
    @BindView(R.id.TMAw1)
    FoxWallView TMAw1;
    /**
     * Holds the seven day cells. setSignDay and setSignToday record progress, and sign() reads
     * both back to decide which tap may sign.
     */
    private SignDayAdapter mSignAdapter;
    private RedAdapter mRedEnvelopes;
    Unbinder unbinder;
    /**
     * Claim flag for the walk row, where 0 means not yet claimed. showTask sets it, and updateWalk
     * later reuses the last value.
     */
    private int receiverWalk = 0;
    /**
     * Claim flag for the watch-video row, where 0 means not yet claimed. showTask sets it before
     * initWatchVideoItem reads it.
     */
    private int receiverWatchVideo = 0;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.video_ad_container)
    FrameLayout videoAdContainer;
    /**
     * Passed to setShowVideoFirst on each red-envelope dialog opened by itemClickRed.
     */
    private boolean giftShowRewardVideo;
    /**
     * The native ad's failed load has retried on the other SDK; a load or its second failure
     * clears it.
     */
    private boolean adRetried;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock, null);
        // Kept so onDestroyView can release the bindings made here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the requests below, so the handlers are subscribed when those results
        // are posted. onDestroyView undoes this.
        EventBus.getDefault().register(this);
        mRedEnvelopes = new RedAdapter(getContext());
        gvRedEnvelopes.setAdapter(mRedEnvelopes);
        ivMasonry.setAnimation(AnimationUtils.shake(getActivity()));
        // These calls return nothing here, and the fragment reacts only through its @Subscribe
        // handlers.
        ApiHelper.getInstance(getActivity()).getFinshedTask();
        ApiHelper.getInstance(getActivity()).getObtailnGoldTypeNum(9);
        ApiHelper.getInstance(getActivity()).getGiftList();
        mSignAdapter = new SignDayAdapter(getContext());
        gvSign.setAdapter(mSignAdapter);
        // Seven entries give the week grid its seven cells.
        mSignAdapter.setData(Arrays.asList(888, 888, 888, 888, 888, 888, 888));

        // Every callback only logs, so a wall ad that fails to load or render leaves the view as
        // it is, with no retry.
        TMAw1.setAdListener(new FoxListener() {
            /**
             * 广告加载成功
             */
            @Override
            public void onReceiveAd() {
                Log.d("========", "onReceiveAd");
            }

            /**
             * 广告加载失败
             */
            @Override
            public void onFailedToReceiveAd() {
                Log.d("========", "onFailedToReceiveAd");
            }

            /**
             * 广告渲染失败
             */
            @Override
            public void onLoadFailed() {
                Log.d("========", "onLoadFailed");
            }

            /**
             * 关闭广告时调用
             */
            @Override
            public void onCloseClick() {
                Log.d("========", "onCloseClick");
            }

            /**
             * 广告点击时调用
             */
            @Override
            public void onAdClick() {
                Log.d("========", "onAdClick");
            }

            /**
             * 广告曝光时调用
             */
            @Override
            public void onAdExposure() {
                Log.d("========", "onAdExposure");
            }

            /**
             * 广告跳转页面关闭时调用
             * @param s    类型
             */
            @Override
            public void onAdActivityClose(String s) {
                Log.d("========", "onAdActivityClose"+s);
            }
        });
        TMAw1.loadAd(AdPlacement.getAdConfig().getBuoy(),"");
    }

    @Override
    protected void loadData() {
        // Both ads start on SDK type 0, and only the native ad may move to type 1 on failure.
        if (!Sdk.isNoShowAD) {
            initAd(0, "qb08");
            initVideoAd(0, "qb27");
        }
    }

    /**
     * Keeps the sign-day request to the first time the page becomes visible, while the open_task
     * event is logged on every visible switch.
     */
    private boolean isLoadFirst = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isLoadFirst) {
            isLoadFirst = true;
            ApiHelper.getInstance(getActivity()).getSignContinuDay();
        }
        if (isVisibleToUser) {
            EventUtils.logEvent(getActivity(), "open_task");
        }
    }

    /**
     * Redraws the red-envelope grid every 1000 ms so per-item waiting times stay current. It
     * re-posts itself, so it runs until removeCallbacks in showGiftList or onDestroyView.
     */
    Runnable update_thread = new Runnable() {

        public void run() {
            mRedEnvelopes.notifyDataSetChanged();
            mHandler.postDelayed(update_thread, 1000);
        }
    };

    /**
     * Bound to the main looper so update_thread touches the adapter on the UI thread.
     * handleMessage is empty because the handler is only used for posting.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGiftList(GiftEvent event) {
        mRedEnvelopes.setData(event.getGift());
        // Each GiftEvent (list, claim) restarts the one loop instead of adding another.
        mHandler.removeCallbacks(update_thread);
        mHandler.post(update_thread);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSignDay(SignEvent event) {
        EventUtils.logEvent(getActivity(), "sign_click");
        // Dialog type 10 is the sign reward, for the automatic sign and for a tap on the grid.
        GetGoldDialog dialog = new GetGoldDialog(getActivity(), event.getGoldNum(), true, 10, 1);
        dialog.setTitleDescribe("连续签到" + event.getSignDays() + "天，恭喜您获得");
        dialog.setTitleLogo(R.mipmap.ic_sign_title_logo);
        dialog.setAdBannerCode("qb14");
        dialog.setAdVideoSpaceCode("qb15");
        dialog.setAdBannerType(0);
        dialog.setAdVideoType(0);
        dialog.setDoubleBtNoDoubleGet(true);
        dialog.setClickEvent("ad_sign_click");

        // When the reward dialog is cancelled, CalendarDialog is shown only while scManager's
        // getAddPlan() is false.
        dialog.setCancelListener(new DialogLotteryCancelListener() {
            @Override
            public void close() {
                if (!scManager.getInstance(getActivity()).getAddPlan()) {
                    new CalendarDialog(getActivity()).showDialog();
                }
            }
        });
        dialog.showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSignDay(SignContinuDayEvent event) {
        mSignAdapter.setSignDay(event.getSignDays());
        mSignAdapter.setSignToday(event.getSignToday());
        mSignAdapter.notifyDataSetChanged();
        tvSignDay.setText("已连续签到" + event.getSignDays() + "天");
        if (event.getSignToday() < 1) {
            Sdk.logger().logEvent(getContext(), "sign");
            int sign = NumberHelper.getSign(event.getSignDays());
            ApiHelper.getInstance(getActivity()).sign(sign);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTask(TaskEvent event) {
        for (int position = 0; position < event.getTasks().size(); position++) {
            TaskEntity taskEntity = event.getTasks().get(position);
            switch (position + 1) {
                case 1:
                    initTaskItem(taskEntity.getFinishedNum(), 1, position + 1, taskSign, taskEntity.getIsReceive());
                    break;
                case 3:
                    initTaskItem(taskEntity.getFinishedNum(), 8, position + 1, taskWheel, taskEntity.getIsReceive());
                    break;
                case 4:
                    initTaskItem(taskEntity.getFinishedNum(), 8, position + 1, taskTree, taskEntity.getIsReceive());
                    break;
                case 7:
                    initTaskItem(taskEntity.getFinishedNum(), 20, position + 1, taskCard, taskEntity.getIsReceive());
                    break;
                case 5:
                    initTaskItem(taskEntity.getFinishedNum(), 3, position + 1, taskRain, taskEntity.getIsReceive());
                    break;
                case 6:
                    initTaskItem(taskEntity.getFinishedNum(), 8, position + 1, taskEgg, taskEntity.getIsReceive());
                    break;
                case 2:
                    initTaskItem(taskEntity.getFinishedNum(), 3, position + 1, taskGift, taskEntity.getIsReceive());
                    break;
                case 8:
                    receiverWatchVideo = taskEntity.getIsReceive();
                    initWatchVideoItem();
                    break;
                // The walk row is rebuilt with 0 steps here until a WalkEvent supplies the real
                // count.
                case 9:
                    receiverWalk = taskEntity.getIsReceive();
                    initWalkItem(0);
                    break;

            }
        }
    }

    /**
     * The type argument also becomes the dialog type and picks the gold: 1→10, 2→20, 3, 4 and
     * 6→50, 5→60, 7→100, and any other value leaves 0. Each call replaces the row's click
     * listener.
     */
    public void initTaskItem(int finishedNum, int taskNum, int type, IconTaskItem icon, int isReceiver) {
        icon.setStatusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int goldNum = 0;
                switch (type) {
                    case 1://签到金币数
                        goldNum = 10;
                        break;
                    case 2:
                        goldNum = 20;
                        EventUtils.logEvent(getActivity(), "task_gift_click");
                        break;
                    case 3://转盘金币数
                        EventUtils.logEvent(getActivity(), "task_wheel_click");
                        goldNum = 50;
                        break;
                    case 4://摇摇树金币数
                        EventUtils.logEvent(getActivity(), "task_tree_click");
                        goldNum = 50;
                        break;
                    case 5://金币雨金币数
                        goldNum = 60;
                        EventUtils.logEvent(getActivity(), "task_rain_click");
                        break;
                    case 6://砸金蛋金币数
                        EventUtils.logEvent(getActivity(), "task_egg_click");
                        goldNum = 50;
                        break;
                    case 7:
                        goldNum = 100;
                        EventUtils.logEvent(getActivity(), "task_card_click");
                        break;
                }
                GetGoldDialog dialog = new GetGoldDialog(getActivity(), goldNum, true, type, 1, new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                    }
                });
                dialog.setAdBannerCode("qb18");
                dialog.setAdVideoSpaceCode("qb19");
                dialog.setAdVideoType(1);
                dialog.setAdBannerType(0);
                dialog.setClickEvent("ad_day_task_click");
                dialog.showDialog();
            }
        });
        // The sign row shows a fixed label, and every other row shows finishedNum/taskNum.
        if (type == 1) {
            icon.setMiddleText("每天完成签到");
        } else {
            icon.setMiddleText("今日进度:" + finishedNum + "/" + taskNum);
        }
        // With an unclaimed row, for example, 2 of 3 done gives STATUS_TO_DO and 3 of 3 gives
        // STATUS_CAN_GET.
        if (isReceiver == 0) {
            if (finishedNum < taskNum) {
                icon.setStatus(SupportAction.STATUS_TO_DO);
            } else {
                icon.setStatus(SupportAction.STATUS_CAN_GET);
            }
        } else {
            // Removing and re-adding moves a claimed row to the end of lnItemParent, so claimed
            // rows sink below unclaimed ones in the order they are processed.
            lnItemParent.removeView(icon);
            lnItemParent.addView(icon);
            icon.setStatus(SupportAction.STATUS_NO_GET);
        }
    }

    /**
     * Gives the walk row a fixed 50 gold with dialog type 9. It is claimable from 5000 steps: 4999
     * stays STATUS_TO_DO and 5000 gives STATUS_CAN_GET.
     */
    public void initWalkItem(int stepNumber) {
        taskWalk.setStatusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.logEvent(getActivity(), "task_walk_click");
                GetGoldDialog dialog = new GetGoldDialog(getActivity(), 50, true, 9, 1, new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                    }
                });
                dialog.setAdBannerCode("qb18");
                dialog.setAdVideoSpaceCode("qb19");
                dialog.setAdVideoType(1);
                dialog.setAdBannerType(0);
                dialog.setClickEvent("ad_day_task_click");
                dialog.showDialog();
            }
        });
        if (receiverWalk == 0) {
            if (stepNumber < 5000) {
                taskWalk.setStatus(SupportAction.STATUS_TO_DO);
            } else {
                taskWalk.setStatus(SupportAction.STATUS_CAN_GET);
            }
        } else {
            lnItemParent.removeView(taskWalk);
            lnItemParent.addView(taskWalk);
            taskWalk.setStatus(SupportAction.STATUS_NO_GET);
        }
        taskWalk.setMiddleText("今日进度:" + stepNumber + "/5000");
    }

    /**
     * Gives the watch-video row 200 gold with dialog type 8. Progress is read from scManager's
     * watch count against 10, so 9 stays STATUS_TO_DO and 10 gives STATUS_CAN_GET.
     */
    public void initWatchVideoItem() {
        taskWatchVideo.setStatusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.logEvent(getActivity(), "task_watch_video_click");
                GetGoldDialog dialog = new GetGoldDialog(getActivity(), 200, true, 8, 1, new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                    }
                });
                dialog.setAdBannerCode("qb18");
                dialog.setAdVideoSpaceCode("qb19");
                dialog.setAdVideoType(1);
                dialog.setAdBannerType(0);
                dialog.setClickEvent("ad_day_task_click");
                dialog.showDialog();
            }
        });
        if (receiverWatchVideo == 0) {
            if (scManager.getInstance(getActivity()).getWatchVideoCount() < 10) {
                taskWatchVideo.setStatus(SupportAction.STATUS_TO_DO);
            } else {
                taskWatchVideo.setStatus(SupportAction.STATUS_CAN_GET);
            }
        } else {
            lnItemParent.removeView(taskWatchVideo);
            lnItemParent.addView(taskWatchVideo);
            taskWatchVideo.setStatus(SupportAction.STATUS_NO_GET);
        }
        taskWatchVideo.setMiddleText("今日进度:" + scManager.getInstance(getActivity()).getWatchVideoCount() + "/10");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(SignCount count) {
        mSignAdapter.notifyDataSetChanged();
        // The label is taken from scManager's stored count, not from the event.
        tvSignDay.setText("已签到" + scManager.getInstance(getContext()).getSignCount() + "天");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWalk(WalkEvent event) {
        initWalkItem(event.getStepNumber());
    }

    @OnItemClick(R.id.gv_sign)
    public void sign(int position) {
        // Only the cell whose index equals the signed-day count is accepted, and only if today is
        // not signed. With 2 days signed, only position 2 signs, and every other tap shows the
        // toast.
        if ((position == mSignAdapter.getSignDay()) && mSignAdapter.getSignToday() <= 0) {
            Sdk.logger().logEvent(getContext(), "sign");
            int sign = NumberHelper.getSign(mSignAdapter.getSignDay());
            // sign() posts SignEvent, and showSignDay opens the sign reward dialog.
            ApiHelper.getInstance(getActivity()).sign(sign);
        } else {
            ToastUtils.showShort(getActivity(), "今天已经签到啦，明天再来吧");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first keeps events from reaching handlers whose bound views unbind is
        // about to null.
        EventBus.getDefault().unregister(this);
        // Without this the self-reposting loop would outlive the view and keep notifying the
        // adapter.
        mHandler.removeCallbacks(update_thread);
        unbinder.unbind();
    }

    @OnItemClick(R.id.gv_red_envelopes)
    public void itemClickRed(int position) {
        // Elapsed time since the gift started is compared with a per-position wait. For example,
        // started 90 s ago with a 120 s wait gives 90000 < 120000, so it shows the toast.
        long time = System.currentTimeMillis() - mRedEnvelopes.getItem(position).getStartTime();
        long timeMillis = NumberHelper.getGiftTime(position);
        if (time < timeMillis) {
            ToastUtils.showShort(getActivity(), "暂不能领取");
        } else {
            EventUtils.logEvent(getActivity(), "gift_click");
            GiftEntiy entity = mRedEnvelopes.getItem(position);
            // The claim is sent before the dialog opens. Dismissing the dialog then requests the
            // day's envelope list again.
            ApiHelper.getInstance(getActivity()).setGift(entity);
            // Gold comes from the entity's rank position, while the dialog gets the grid position
            // plus one.
            int giftNum = NumberHelper.getGift(entity.getRankPosition());
            GetGoldDialog dialog = new GetGoldDialog(getActivity(), giftNum, true,
                    11, position + 1, new SimpleCallback() {
                @Override
                public void onDismiss() {
                    ApiHelper.getInstance(getActivity()).getTodayRedRnvelopeMeeting();
                }
            });
            dialog.setAdBannerCode("qb17");
            dialog.setAdVideoSpaceCode("qb16");
            dialog.setShowVideoFirst(giftShowRewardVideo);
            dialog.setAdVideoType(1);
            dialog.setAdBannerType(1);
            dialog.setClickEvent("ad_gift_click");
            dialog.showDialog();
        }
    }

    /**
     * Requests a 1280×720 native ad whose id comes from AdPlacement.getTask for the given SDK
     * type. adRetried is one field shared by every call, so the retry chain assumes one load in
     * flight at a time.
     */
    @Override
    public void initAd(int AdSDKType, String adSpaceCode) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getTask(AdSDKType));
        requestInfo.setAdSpace(adSpaceCode);
        requestInfo.setWidth(1280);
        requestInfo.setHeight(720);
        requestInfo.setType(NumberHelper.getAdType());

        AdManager.getInstance().getAdController(getActivity(), AdSDKType).loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                adRetried = false;
                // The view may be gone (unbound) by now.
                if (container == null) {
                    return;
                }
                // An AdInfo without its own view is rendered by AdViewGeneral to fill the
                // container, and otherwise the SDK's view is added as is. Both paths clear the
                // container first, so a reload replaces the old ad.
                if (adInfo.getView() == null) {
                    container.setVisibility(View.VISIBLE);
                    container.removeAllViews();
                    View view = AdViewGeneral.getAdView(getActivity(), adInfo);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    view.setLayoutParams(layoutParams);
                    container.addView(view);
                } else {
                    container.setVisibility(View.VISIBLE);
                    container.removeAllViews();
                    container.addView(adInfo.getView());
                }
            }

            @Override
            public void onADError() {
                // On failure, retry once with the other SDK type: 1 becomes 0, and any other value
                // becomes 1. The retry's own failure ends the chain, as does a view already gone.
                if (adRetried || container == null) {
                    // Clearing the flag here lets a later initAd call start a fresh chain. For
                    // example, type 0 fails, type 1 is tried, and when that also fails the chain
                    // stops with the flag reset.
                    adRetried = false;
                    return;
                }
                adRetried = true;
                int nextAdType = (AdSDKType == 1 ? 0 : 1);
                initAd(nextAdType, adSpaceCode);
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClicked() {
                EventUtils.logEvent(getActivity(), "ad_task_click");
            }
        });
    }

    /**
     * Turns a count of seconds into zero-padded hh:mm:ss. For 3725, seconds over 60 give minute 62
     * and second 5, then minute over 60 gives hour 1 and minute 2, so it returns "01:02:05". Hours
     * of 100 or more print in full, and intValue keeps only the low 32 bits of the long.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0, minute = 0, second = 0;
        second = l.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;

        }
        return (hour >= 10 ? hour : "0" + hour) + ":" + (minute >= 10 ? minute : "0" + minute) + ":" + (second >= 10 ? second : "0" + second);
    }


    /**
     * Uses a cached AdInfo from AdCache (key 2) if one exists, and otherwise loads a 1280×720 feed
     * ad. Unlike initAd, a failure here is dropped with no retry on another SDK.
     */
    public void initVideoAd(int AdSDKType, String adSpaceCode) {
        AdInfo ad = AdCache.getInstance().getCacheAdInfo(2);
        if (ad != null) {
            settingAdVideo(ad, videoAdContainer);
        } else {
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.setId(AdPlacement.getBannerVideo(AdSDKType));
            requestInfo.setAdSpace(adSpaceCode);
            requestInfo.setWidth(1280);
            requestInfo.setHeight(720);
            requestInfo.setType(2);
            AdManager.getInstance().getAdController(getActivity(), AdSDKType).loadFeedAd(requestInfo, new IAdCallback() {
                @Override
                public void onADLoaded(AdInfo adInfo) {
                    // The view may be gone (unbound) by now.
                    if (videoAdContainer != null) {
                        settingAdVideo(adInfo, videoAdContainer);
                    }
                }

                @Override
                public void onADError() {
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onClicked() {
                    EventUtils.logEvent(getActivity(), "ad_task_click");
                }
            });
        }
    }


    /**
     * Replaces whatever the container held with the ad's view. It then calls
     * AdCache.setTabVideo(0, ...) on every display, whether the ad came from the cache or from a
     * fresh load.
     */
    public void settingAdVideo(final AdInfo adInfo, FrameLayout frameLayout) {
        frameLayout.setVisibility(View.VISIBLE);
        frameLayout.removeAllViews();
        frameLayout.addView(adInfo.getView());
        AdCache.getInstance().setTabVideo(0, getActivity());
    }

}
