/*
 * Shows the user's gold balance and its money equivalent, lets them pick one of four withdrawal
 * tiers, and sends the WeChat withdrawal request to the server. onCreate binds the views and
 * registers with EventBus. It pairs the check icons and rows into two lists, asks for the gold
 * total, loads a native ad and requests channel info. A TotalGoldNumEvent fills in the balance and
 * the money field that withdraw() checks against each tier's threshold. A channel reply with
 * cashout enabled sets isShowWxLogin and calls initWxLogin, which decides whether the fourth tier
 * is offered. A WXEvent carries a login code that is exchanged for a LoginVo and stored through
 * scManager.
 */
package com.pelrara.town.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelrara.town.BaseActivity;
import com.pelrara.town.R;
import com.pelrara.town.TownApplication;
import com.pelrara.town.WebActivity;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.dialog.BindWxDialog;
import com.pelrara.town.event.TotalGoldNumEvent;
import com.pelrara.town.event.WXEvent;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.scManager;
import com.pelrara.town.utils.Des3Util;
import com.pelrara.town.utils.ToastUtils;
import com.sdk.Sdk;
import com.sdk.SharedPref;
import com.sdk.network.NetWorkManager;
import com.sdk.network.bean.ChannelInfo;
import com.sdk.network.bean.LoginVo;
import com.sdk.network.bean.ResponseData;
import com.sdk.network.callback.HttpCallBack;
import com.sdk.network.callback.LoadingHttpCallback;
import com.umeng.analytics.AnalyticsConfig;
import com.utils.AppUtils;
import com.utils.EventUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.ln_bind)
    LinearLayout lnBind;
    @BindView(R.id.ln_login_wechat)
    LinearLayout lnLoginWechat;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.rl_next_update_one)
    RelativeLayout rlNextUpdateOne;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_person_tip)
    TextView tvPersonTip;
    @BindView(R.id.iv_alipay_check)
    ImageView ivAlipayCheck;
    @BindView(R.id.rl_alipay_way)
    RelativeLayout rlAlipayWay;
    @BindView(R.id.iv_wechat_check)
    ImageView ivWechatCheck;
    @BindView(R.id.rl_wechat_way)
    RelativeLayout rlWechatWay;
    @BindView(R.id.tv_way)
    TextView tvWay;
    @BindView(R.id.iv_item_one_check)
    ImageView ivItemOneCheck;
    @BindView(R.id.tv_next_time_one)
    TextView tvNextTimeOne;
    @BindView(R.id.rl_item_one)
    RelativeLayout rlItemOne;
    @BindView(R.id.iv_item_two_check)
    ImageView ivItemTwoCheck;
    @BindView(R.id.tv_next_time_two)
    TextView tvNextTimeTwo;
    @BindView(R.id.rl_item_two)
    RelativeLayout rlItemTwo;
    @BindView(R.id.iv_item_three_check)
    ImageView ivItemThreeCheck;
    @BindView(R.id.tv_next_time_three)
    TextView tvNextTimeThree;
    @BindView(R.id.rl_item_three)
    RelativeLayout rlItemThree;
    @BindView(R.id.iv_item_four_check)
    ImageView ivItemFourCheck;
    @BindView(R.id.iv_userIcon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.iv_withdraw)
    TextView ivWithdraw;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * item_check and item_rl are filled in the same order in onCreate, so index i in both lists is
     * the same tier and matches currentSelect value i; changeSelectMoney relies on that pairing.
     */
    private List<ImageView> item_check = new ArrayList<>();
    private List<RelativeLayout> item_rl = new ArrayList<>();
    //当前选中的：0需30元 1需100元 2需200元 3是微信0.3元
    private int currentSelect;
    /**
     * Money equivalent of the last gold total received in updateIcon; it stays 0.0 until that
     * event arrives, so withdraw() reports every tier as insufficient before then.
     */
    double money;
    //微信提现所需的金币门槛
    private int cashout=200000;
    /**
     * Set to true only when the channel reply reports cashout == 1; it gates choosing the fourth
     * tier in onViewClicked and suppresses the sold-out toast in next_update.
     */
    private boolean isShowWxLogin=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        EventUtils.logEvent(getActivity(), "to_wellet");
        // Safe before the lists are built because it only writes the three next-update text views.
        initUpdateTime();
        item_check.add(ivItemOneCheck);
        item_check.add(ivItemTwoCheck);
        item_check.add(ivItemThreeCheck);
        item_check.add(ivItemFourCheck);
        item_rl.add(rlItemOne);
        item_rl.add(rlItemTwo);
        item_rl.add(rlItemThree);
        // The fourth tier highlights rl_next_update_one, the same row whose text initWxLogin
        // replaces when the WeChat tier is offered.
        item_rl.add(rlNextUpdateOne);
        // changeSelectMoney is not called here, so the highlight stays as the layout defines it
        // until a click or initWxLogin redraws it.
        currentSelect=0;
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The total comes back as a TotalGoldNumEvent handled by updateIcon, which is why EventBus
        // registration happens earlier in onCreate.
        ApiHelper.getInstance(this).totalGoldNum();
        if (!Sdk.isNoShowAD){
            // Starts with ad source 0 and space code "qb11"; initAd switches source on failure.
            initAd(0, "qb11");
        }
        getChanel();
        updateUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(TotalGoldNumEvent event){
        // Concatenating with an empty string makes this a CharSequence, so setText never treats
        // the count as a string resource id.
        tvGold.setText(""+event.getGoldNum());
        // The gold-to-money conversion is done by NumberHelper.getMoney; this value drives every
        // threshold test in withdraw().
        money = NumberHelper.getMoney(event.getGoldNum());
        tvMoney.setText("≈ "+money+"元");
    }

    /**
     * The fourth tier is offered only if the user has not exchanged yet and holds more than
     * cashout gold. For example, 200001 gold with no prior exchange hides the icon, relabels the
     * row and selects tier 3, while exactly 200000 keeps the next-update text. Whatever the
     * branch, the Alipay row is hidden and the login row shown. Runs after the channel reply,
     * after a WeChat login and after a successful cashout.
     */
    public void initWxLogin(){
        if (scManager.getInstance(this).isHaveExchange()||(TownApplication.getInstance().getTotalIcon()<=cashout)){
            //                显示钱数下面的图标
            ivRightIcon.setVisibility(View.VISIBLE);
//             设置当前下次更新时间为每日6点
            initUpdateTime();
        }else {
            ivRightIcon.setVisibility(View.GONE);
            tvNextTimeOne.setText("满3000金币");
//          默认选中微信提现
            currentSelect=3;
            changeSelectMoney();
        }
        rlAlipayWay.setVisibility(View.GONE);
        lnLoginWechat.setVisibility(View.VISIBLE);
        LoginVo userInfo = scManager.getInstance(this).getUserInfo();
        if (userInfo==null){
            ivUserIcon.setImageResource(R.mipmap.ic_account);
            tvUserName.setText("当前尚未绑定微信");
            lnBind.setVisibility(View.VISIBLE);
        }else {
            Glide.with(this).load(userInfo.getHeadimgurl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivUserIcon);
            // Html.fromHtml renders any markup in the nickname instead of showing raw tags.
            tvUserName.setText(Html.fromHtml(userInfo.getNickName()));
            lnBind.setVisibility(View.GONE);
        }
    }

    /**
     * Rows one to three set tiers 0 to 2 directly. rl_next_update_one selects tier 3 only when
     * WeChat withdrawal is on and the same not-exchanged, above-cashout test as initWxLogin
     * passes. Otherwise currentSelect keeps its previous value and changeSelectMoney just redraws
     * it.
     */
    @OnClick({R.id.rl_item_one, R.id.rl_item_three, R.id.rl_item_two, R.id.rl_next_update_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_item_one:
                currentSelect=0;
                break;
            case R.id.rl_item_three:
                currentSelect=2;
                break;
            case R.id.rl_item_two:
                currentSelect=1;
                break;
            case R.id.rl_next_update_one:
                if (isShowWxLogin){
                    if (!scManager.getInstance(this).isHaveExchange()
                            && (TownApplication.getInstance().getTotalIcon()>cashout)){
                        currentSelect=3;
                    }
                }
                break;
        }
        changeSelectMoney();
    }

    /**
     * Marks the entry whose index equals currentSelect with a visible check and red background and
     * grays out the rest; a value outside 0..3 leaves all four gray.
     */
    public void changeSelectMoney(){
        for(int i = 0;i<item_check.size();i++){
            if (currentSelect==i){
                item_check.get(i).setVisibility(View.VISIBLE);
                item_rl.get(i).setBackgroundResource(R.drawable.shape_conner_red_white_5);
            }else {
                item_check.get(i).setVisibility(View.GONE);
                item_rl.get(i).setBackgroundResource(R.drawable.shape_conner_gray_white_5);
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the bus stops delivering
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //提现申请
    @OnClick(R.id.iv_withdraw)
    public void withdraw(){
        // flag turns false only when the selected tier's threshold is not met or currentSelect is
        // out of range, which shows the shared insufficient-amount toast. Tiers 0-2 need money of
        // 30, 100 or 200 and at least 7 continuous days, then display the queue count from
        // HubDatabaseHelper. Tier 3 needs 0.3 and a bound account before calling cashout(). For
        // example, money 45 on tier 1 fails the 100 check and shows the toast.
        boolean flag = true;
        if (currentSelect==0){
            if (money<30){
                flag=false;
            }else {
                if (TownApplication.getInstance().getContinueDay()<7){
                    ToastUtils.showShort(this, "你还没有连续完成7天任务，不能提现哦！");
                }else {
                    tvPersonTip.setVisibility(View.VISIBLE);
                    tvPersonTip.setText("您好，提现请求已收到，目前正在排队处理，请耐心等候在您前面有"+HubDatabaseHelper.getInstance(this).getWalletMoneyPersonNumber()+"名用户");
                }
            }
        }else if (currentSelect==1){
            if (money<100){
                flag=false;
            }else {
                if (TownApplication.getInstance().getContinueDay()<7){
                    ToastUtils.showShort(this, "你还没有连续完成7天任务，不能提现哦！");
                }else {
                    tvPersonTip.setVisibility(View.VISIBLE);
                    tvPersonTip.setText("您好，提现请求已收到，目前正在排队处理，请耐心等候在您前面有"+HubDatabaseHelper.getInstance(this).getWalletMoneyPersonNumber()+"名用户");
                }
            }
        }else if (currentSelect==2){
            if (money<200){
                flag=false;
            }else {
                if (TownApplication.getInstance().getContinueDay()<7){
                    ToastUtils.showShort(this, "你还没有连续完成7天任务，不能提现哦！");
                }else {
                    tvPersonTip.setVisibility(View.VISIBLE);
                    tvPersonTip.setText("您好，提现请求已收到，目前正在排队处理，请耐心等候在您前面有"+HubDatabaseHelper.getInstance(this).getWalletMoneyPersonNumber()+"名用户");
                }
            }
        }else if (currentSelect==3){
            if (money<0.3){
                flag=false;
            }else {
                if (scManager.getInstance(getActivity()).getUserInfo()==null){
                    ToastUtils.showShort(getActivity(), "请先绑定微信");
                }else {
                    cashout();
                }
            }
        }else {
            flag=false;
        }
        if (!flag){
            ToastUtils.showShort(this, "当前提现额度不足，赶紧去赚钱吧");
        }
    }

    /**
     * Requests a native ad sized 1280x720 for the walk placement of the given source type.
     */
    @Override
    public void initAd(final int adType, final String adSpaceCode){
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getWalk(adType));
        requestInfo.setAdSpace(adSpaceCode);
        requestInfo.setWidth(1280);
        requestInfo.setHeight(720);
        requestInfo.setType(2);
        AdManager.getInstance().getAdController(getActivity(),adType).loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                container.setVisibility(View.VISIBLE);
                // Clearing the container first means a later successful load replaces the previous
                // ad view instead of stacking another one.
                container.removeAllViews();
                container.addView(adInfo.getView());
            }

            @Override
            public void onADError() {
                //加载失败时换另一个广告源重试
                int type = adType == 1 ? 0 : 1;
                initAd(type,adSpaceCode);
            }

            @Override
            public void onClicked() {
                EventUtils.logEvent(getActivity(), "ad_walk_click");
            }

            @Override
            public void onShow() {
            }
        });
    }
    //视频广告
    public void initVideoAd(final int adType, String adSpaceCode){
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getBannerVideo(adType));
        requestInfo.setAdSpace(adSpaceCode);
        requestInfo.setWidth(1280);
        requestInfo.setHeight(720);
        requestInfo.setType(2);
        AdManager.getInstance().getAdController(this,adType).loadFeedAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(final AdInfo adInfo) {
                // The Handler is bound to the calling thread's looper, and the ad view is attached
                // 500 ms after loading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
//                        广告展示在上
                        container.setVisibility(View.VISIBLE);
                        container.removeAllViews();
                        container.addView(adInfo.getView());
                    }
                },500);

            }

            @Override
            public void onADError() {

            }

            @Override
            public void onClicked() {
                EventUtils.logEvent(getActivity(), "ad_wellet_click");
            }

            @Override
            public void onShow() {
            }
        });
    }

    @OnClick({R.id.rl_alipay_way, R.id.rl_wechat_way})
    public void setPayWay(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay_way:
                ivAlipayCheck.setVisibility(View.VISIBLE);
                rlAlipayWay.setBackgroundResource(R.drawable.shape_conner_red_white_5);
                ivWechatCheck.setVisibility(View.GONE);
                rlWechatWay.setBackgroundResource(R.drawable.shape_conner_gray_white_5);
                break;
            case R.id.rl_wechat_way:
                ivAlipayCheck.setVisibility(View.GONE);
                rlAlipayWay.setBackgroundResource(R.drawable.shape_conner_gray_white_5);
                ivWechatCheck.setVisibility(View.VISIBLE);
                rlWechatWay.setBackgroundResource(R.drawable.shape_conner_red_white_5);
                break;
        }
    }

    //去记录
    @OnClick(R.id.tv_record)
    public void toRecord(){
        startActivity(new Intent(this, WalletRecordActivity.class));
    }

    /**
     * The date comes from scManager's next update time formatted as month and day; the 06:00 is
     * fixed text, not taken from the timestamp.
     */
    public void initUpdateTime(){
        Long time = scManager.getInstance(getActivity()).getNextUpdateTime();
        String toText = new SimpleDateFormat("MM月dd日").format(time);
        tvNextTimeOne.setText("下次更新\n"+toText+" 06:00");
        tvNextTimeTwo.setText("下次更新\n"+toText+" 06:00");
        tvNextTimeThree.setText("下次更新\n"+toText+" 06:00");
    }

    //下次更新
    @OnClick({R.id.rl_next_update_one, R.id.rl_next_update_two, R.id.rl_next_update_three})
    public void next_update(View view){
        if (!isShowWxLogin || R.id.rl_next_update_one!=view.getId() || scManager.getInstance(this).isHaveExchange()
                || (TownApplication.getInstance().getTotalIcon()<=cashout)){
            ToastUtils.showShort(this, "已抢完，下次早点来哦！");
        }

    }

    //去用户协议或隐私政策
    @OnClick({R.id.tv_private, R.id.tv_agreement})
    public void toWeb(View view){
        // The tapped text picks which agreement page is passed to WebActivity under the "URL"
        // extra.
        Intent intent = new Intent(this, WebActivity.class);
        switch (view.getId()){
            case R.id.tv_private:
                intent.putExtra("URL","http://protocol3.wallet-app.example/");
                break;
            case R.id.tv_agreement:
                intent.putExtra("URL","http://protocol2.wallet-app.example/");
                break;
        }
        startActivity(intent);
    }
    @OnClick(R.id.ln_bind)
    public void loginWechat(){
        // The dialog is opened only when no account is stored; a completed binding comes back as a
        // WXEvent handled by loginWx.
        if (scManager.getInstance(this).getUserInfo()==null){
            new BindWxDialog(getActivity(),"成功绑定微信后\n即可提现").showDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginWx(WXEvent event) {
        NetWorkManager.getInstance().execute(mApiService.loginByWeiXin(event.getCode(),
                TownApplication.getInstance().getTotalIcon(),
                SharedPref.getAdShow(this),
                SharedPref.getAdClick(this),
                AppUtils.getPackageName(getActivity()),
                AnalyticsConfig.getChannel(Sdk.app()).split("-")[0], ""), new LoadingHttpCallback<LoginVo>(this) {
            @Override
            public void onSucceed(LoginVo data) {
                if (data.getCode()==0){
                    scManager.getInstance(getActivity()).setUserInfo(data);
                    initWxLogin();
                }else {
                    ToastUtils.showShort(getActivity(),data.getMsg());
                }
            }
        });
    }

    //提现
    public void cashout() {
        // Requires a stored user, which withdraw() checks before calling here.
        String userId = scManager.getInstance(this).getUserInfo().getUserId();
        try {
            // The id is 3DES-encoded with the key from resources; if encoding throws, the plain id
            // is sent.
            userId =  Des3Util.encode(userId,getString(R.string.des3key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The requested amount is fixed at 0.3 and matches tier 3's threshold in withdraw().
        NetWorkManager.getInstance().execute(mApiService.cashout(userId,
                TownApplication.getInstance().getTotalIcon(),
                SharedPref.getAdShow(this),
                SharedPref.getAdClick(this),0.3f), new LoadingHttpCallback<ResponseData>(this) {
            @Override
            public void onSucceed(ResponseData data) {
                if (data.getCode()==0){
                    ToastUtils.showShort(getActivity(), "提现成功，请前往微信查看！");
//                    扣除3000金币，更新UI
                    ApiHelper.getInstance(getActivity()).obtailnGoldTypeNum(22,
                            -3000,
                            0,
                            0);
                    scManager.getInstance(getActivity()).setHaveExchange();
                    initWxLogin();
                    currentSelect=0;
                    changeSelectMoney();
                }else {
                    ToastUtils.showShort(getActivity(),data.getMsg());
                }
            }
        });
    }

    //    同步用户金币数据
    public void updateUser(){
        // Nothing is synced without a stored user, since the request needs its id.
        if (scManager.getInstance(this).getUserInfo()==null)return;
        NetWorkManager.getInstance().execute(mApiService.updateUser(scManager.getInstance(this).getUserInfo().getUserId(),
                TownApplication.getInstance().getTotalIcon(),
                SharedPref.getAdShow(this),
                SharedPref.getAdClick(this)), new HttpCallBack<ResponseData>() {
            @Override
            public void onSucceed(ResponseData data) {
                // The reply code is read but nothing acts on it, so sync failures are silent.
                data.getCode();
            }
        });
    }

    public void getChanel(){
        // Withdrawal is enabled only when the reply code is 0 and getCashout() is 1. Otherwise
        // isShowWxLogin stays false and initWxLogin is not called from here, leaving the account
        // rows as the layout defines them.
        NetWorkManager.getInstance().execute(mApiService.getchannelInfo(AnalyticsConfig.getChannel(this)), new LoadingHttpCallback<ResponseData<ChannelInfo>>(getActivity()) {
            @Override
            public void onSucceed(ResponseData<ChannelInfo> data) {
                if (data.getCode()==0){
                    if (data.getData().getCashout()==1){
                        isShowWxLogin=true;
                        initWxLogin();
                    }
                }
            }
        });
    }
}
