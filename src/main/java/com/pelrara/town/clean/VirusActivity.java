package com.pelrara.town.clean;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.bumptech.glide.Glide;
import com.controller.IADController;
import com.pelrara.town.R;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.config.SupportAction;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

//杀毒加速
public class VirusActivity extends Activity implements View.OnClickListener {


    /**
     * Index of the next entry of items to show. It only grows, so the list runs once per screen.
     */
    private int checkItem;
    /**
     * Set when the screen is leaving. The delayed launch of ResultActivity checks it because
     * onDestroy does not remove those posted runnables.
     */
    private boolean isExit = false;
    private RelativeLayout mAdPlace;
    private LinearLayout mNoAdLayout;
    //顶部的主要的计数文字
    TextView mMainWord;
    ImageView mCloseAd;
    LinearLayout mSecondStatusTitle;
    TextView mDesc;
    //检查项  杀毒加速
    private List<String> items = Arrays.asList("实时保护", "浏览器历史", "wifi检测", "应用隐私扫描", "剪切板隐私问题", "应用查杀", "广告检测", "病毒扫描");

    /**
     * Target of the counter and the value sent as "pass". onCreate picks it at random, from 0 to
     * 3.
     */
    int virus = 0;
    /**
     * Value shown in mMainWord. It rises by one each second until it equals virus.
     */
    int count = 0;
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // With virus 0 the first message already lands here. For virus 3 the text shows 1,
                // 2 and 3 at 1, 2 and 3 seconds. This branch then runs at 4 seconds, and the
                // result screen opens between 5 and about 8 seconds.
                if (count == virus) {
                    int time = new Random().nextInt(3000);
                    // Two nested posts on fresh handlers: first 1000 ms, then a random 0 to 2999
                    // ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // By now a tap on the title may already have opened the result
                                    // screen, or this screen may be destroyed.
                                    if (isExit)
                                        return;
                                    Intent intent = new Intent();
                                    intent.setClass(VirusActivity.this, ResultActivity.class);
                                    // Same extras as in onClick, so ResultActivity gets the same
                                    // data whichever path ends the screen.
                                    intent.putExtra(SupportAction.PASS_INFO, virus);
                                    intent.putExtra(SupportAction.FROM, SupportAction.VIRUS_FLAG);
                                    startActivity(intent);
                                    finish();
                                }
                            }, time);
                        }
                    }, 1000);
                } else {
                    count++;
                    mMainWord.setText(count + "");
                    delayHandler.sendEmptyMessageDelayed(0, 1000);
                }
            } else if (msg.what == 1) {
                // Shows one entry every 300 ms. With 8 entries the last appears 2.1 seconds after
                // the first, and then the loop stops.
                if (checkItem < items.size()) {
                    mDesc.setText(items.get(checkItem++));
                    delayHandler.sendEmptyMessageDelayed(1, 300);
                }
            }

        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus);
        initView();
        initListener();
        SharedPreferences sharedPreferences = getSharedPreferences("usage", MODE_PRIVATE);
        // 0 means the screen has not been opened before.
        long time = sharedPreferences.getLong("virus_time", 0);

        String deliver = getIntent().getStringExtra("deliver");

        // Range of virus: without "deliver", a first visit gives 2 or 3, a visit within the window
        // of isWithinThreeDays gives 0, and a later one gives 0 or 1. With "deliver" it is 1 or 2.
        if (TextUtils.isEmpty(deliver)) {
            if (time == 0) {
                virus = new Random().nextInt(2) + 2;
            } else {
                if (isWithinThreeDays(time)) {
                    virus = 0;
                } else {
                    virus = new Random().nextInt(2);
                }
            }
        } else {
            virus = new Random().nextInt(2) + 1;


        }
        // Written on every visit, so the window counts from the last visit, not the first.
        // commit() writes synchronously on the main thread.
        sharedPreferences.edit().putLong("virus_time", System.currentTimeMillis()).commit();
        // Starts both loops: the counter after one second, the item text at once.
        delayHandler.sendEmptyMessageDelayed(0, 1000);
        delayHandler.sendEmptyMessage(1);
        //是否展示原生广告来说是
        if(IADController.getInstance().isShowInner()){
            /**
             * 使用案例 列表广告
             */
            initBigAd();
        }else {
            //否
            mAdPlace.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNoAdLayout.getLayoutParams();
            // Layout params take pixels, so this margin is 255 px on any screen density.
            layoutParams.topMargin =255;
            mNoAdLayout.setLayoutParams(layoutParams);
        }

    }


    //判断间隔是否3天
    private boolean isWithinThreeDays(long appStartTime) {
        long interval = System.currentTimeMillis() - appStartTime;
        long diffMinu = interval / (1000 * 60);
        long diffHs = diffMinu / 60;
        long diffday = diffHs / 24;
        return !(diffday > 3);
    }


    private void initView() {
        mSecondStatusTitle = findViewById(R.id.second_status_title);
        mAdPlace = findViewById(R.id.ad_placement);
        mNoAdLayout = findViewById(R.id.clean_layout_id);
        mDesc=findViewById(R.id.clean_item);
        mMainWord=findViewById(R.id.clean_size);
        mCloseAd = findViewById(R.id.close_ad);
        initBigView();
    }

    LinearLayout bigLayout;
    ImageView bigAdFromLogo;
    ImageView bigAdImage;
    ImageView bigAdIcon;
    TextView bigTitle;
    TextView bigSubTitle;
    Button bigButton;
    private void initBigView() {
        bigLayout = findViewById(R.id.big_layout);
        bigAdFromLogo = findViewById(R.id.big_ad_from_logo);
        bigAdImage = findViewById(R.id.big_ad_image);
        bigAdIcon = findViewById(R.id.big_ad_icon);
        bigTitle = findViewById(R.id.big_ad_title);
        bigSubTitle = findViewById(R.id.big_ad_subtitle);
        bigButton = findViewById(R.id.big_btn);
    }

    /**
     * Fills the big ad card. The card stays hidden until an ad arrives, and an error changes
     * nothing.
     */
    private void initBigAd() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getWorkId2());
        requestInfo.setWidth(1280);
        requestInfo.setHeight(720);
        requestInfo.setType(1);
        AdManager.getInstance().getAdController(this, 0).loadFeedAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                try {
                    // The load may finish after the user has left. Filling the views of a
                    // finishing screen is skipped.
                    if (isFinishing()) {
                        return;
                    }
                    if (adInfo == null) {
                        return;
                    }
                    mAdPlace.setVisibility(View.VISIBLE);
                    mCloseAd.setVisibility(View.VISIBLE);
                    adInfo.getReporter().bindDislikeView(VirusActivity.this,mCloseAd);
                    if(adInfo.getAdIcon()!=null){
                        bigAdFromLogo.setImageBitmap(adInfo.getAdIcon());
                    }
                    // With no images, the icon URL fills the large image as well.
                    if(adInfo.getImageList()!=null&&adInfo.getImageList().size()>0){
                        Glide.with(VirusActivity.this).load(adInfo.getImageList().get(0)).into(bigAdImage);
                    }else {
                        Glide.with(VirusActivity.this).load(adInfo.getIconUrl()).into(bigAdImage);
                    }
                    Glide.with(VirusActivity.this).load(adInfo.getIconUrl()).into(bigAdIcon);
                    bigTitle.setText(adInfo.getTitle());
                    bigSubTitle.setText(adInfo.getSubtitle());
                    bigButton.setText(adInfo.getButtonLabel());
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(bigLayout);
                    clickViews.add(bigButton);
                    // Both the whole card and the button count as click targets. The two strings
                    // are event keys handed to the reporter.
                    adInfo.getReporter().impress(bigLayout, clickViews, "j_s_a_d", "j_s_c");
                } catch (Exception e) {

                }
            }

            @Override
            public void onADError() {

            }

            @Override
            public void onClicked() {

            }
        });
    }



    private void initListener() {
        mSecondStatusTitle.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further counter and item messages. Runnables already posted are held back by
        // isExit instead.
        isExit = true;
        delayHandler.removeMessages(0);
        delayHandler.removeMessages(1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.second_status_title) {
            // Set before leaving so the pending timer does not open a second result screen.
            isExit = true;
            Intent intent = new Intent();
            intent.setClass(this, ResultActivity.class);
            intent.putExtra(SupportAction.PASS_INFO, virus);
            intent.putExtra(SupportAction.FROM, SupportAction.VIRUS_FLAG);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Back does nothing, so the screen ends only through the title tap or the timer.
     */
    @Override
    public void onBackPressed() {

    }
}
