/*
 * Runs a lucky-wheel screen where the user spends a spin count kept in LotteryDataCache under key
 * 2. Tapping the go button spins LuckyWheelView toward a randomly chosen position. When the
 * wheel's animation ends, getAward shows a gold-coin dialog, then lowers the count by one, stores
 * it back and refreshes the label. The click handler checks only the gameOverCount field, so the
 * field and the cached value must be updated together.
 */
package com.pelrara.town.main.luckwheel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pelrara.town.BaseActivity;
import com.pelrara.town.R;
import com.pelrara.town.dialog.GetGoldDialog;
import com.pelrara.town.dialog.RulesDialog;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.LotteryDataCache;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.notify.ResultInterstitialActivity;
import com.utils.EventUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 幸运转盘
 */

public class LuckyWheelActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    private int uid;  // 用户id

    private LuckyWheelView lucky_wheel;
    private ImageView iv_go;
    private RelativeLayout rl_rule;
    private TextView tv_wheel_count;
    /**
     * Spins left; read from the cache in initView and lowered by one after each finished spin.
     */
    private int gameOverCount;

    private String[] strs = {"镭老板白金卡", "雷达宝×1",
            "套餐优惠铂金券", "锦囊×1", "镭老板白银卡",
            "套餐优惠银券", "免税银卡",
            "1000元天猫卡", "iPhone 7",
            "雷达币×1", "免税金卡", "套餐优惠金券"};
    /**
     * Each entry is decoded, in order, into bitmaps and handed to the wheel as its eight prize
     * icons.
     */
    private int[] prizeGifts = {R.mipmap.icon_prize_red_pockets, R.mipmap.ic_gift_five,
            R.mipmap.ic_gift_jd, R.mipmap.icon_prize_red_pockets, R.mipmap.ic_gift_phone_hw,
            R.mipmap.icon_prize_iphone, R.mipmap.icon_prize_red_pockets, R.mipmap.ic_gift_phone};
    private List<Bitmap> bitmaps = new ArrayList<>();

    boolean isDouble = false;

    /**
     * The id travels as the "user_id" extra, which initView reads back with 0 as the default when
     * it is absent.
     */
    public static void start(Context context, int mCustId) {
        Intent intent = new Intent(context, LuckyWheelActivity.class);
        intent.putExtra("user_id", mCustId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * 初始化基本控件布局
     */
    protected void initView() {
        Intent intent = getIntent();
        uid = intent.getIntExtra("user_id", 0);

        //返回按钮
        View headerLeft = findViewById(R.id.tv_back);
        headerLeft.setOnClickListener(view -> finish());
        tv_wheel_count = findViewById(R.id.tv_wheel_count);
        rl_rule = findViewById(R.id.rl_rule);
        rl_rule.setOnClickListener(view -> showRulesDialog() );

        // Key 2 is also the key getAward writes to, so the read here and the write there refer to
        // the same stored counter.
        gameOverCount = LotteryDataCache.getGameOverCount(2);
        initWheelCount(gameOverCount);

        lucky_wheel = findViewById(R.id.lucky_wheel);
        iv_go = findViewById(R.id.iv_go);
        iv_go.setAnimation(AnimationUtils.breath(this));
        iv_go.setOnClickListener(view -> {
            // The count drops only after the spin animation ends, in getAward, not when the button
            // is tapped.
            if (gameOverCount > 0) {
                EventUtils.logEvent(getActivity(), "wheel_click");
                lucky_wheel.startRotate(getWheelVal());
            } else {
                Toast.makeText(LuckyWheelActivity.this, "今天的抽奖次数用完啦，明天再来吧！", Toast.LENGTH_LONG).show();
            }
        });


        //奖品图标
        for (int i = 0; i < prizeGifts.length; i++) {
            bitmaps.add(BitmapFactory.decodeResource(getResources(), prizeGifts[i]));
        }
        lucky_wheel.setImages(bitmaps);

        // The value passed to the callback is ignored, so the coin amount comes from NumberHelper
        // rather than from where the wheel stopped.
        lucky_wheel.setAnimationEndListener(value -> getAward() );

        FrameLayout frameLayout = findViewById(R.id.ad_container);
    }

    /**
     * Returns 0, 3 or 6 with equal chance; for example, nextInt returning 2 gives 6. In
     * prizeGifts, positions 0, 3 and 6 all hold the red-pocket icon.
     */
    private int getWheelVal() {
        int[] order = {0, 3, 6};
        Random random = new Random();
        int index = random.nextInt(3);
        return order[index];
    }

    private void initWheelCount(int count) {
        tv_wheel_count.setText(String.format("%d", count));
    }


    /**
     * 点击规则
     */
    private void showRulesDialog(){
        RulesDialog rulesDialog = new RulesDialog(this, 2);
        rulesDialog.showDialog();
    }

    /**
     * 获取奖励
     */
    private void getAward() {
        // The dialog is built before the decrement, so showGoldDialog sees the count from before
        // this spin.
        showGoldDialog(NumberHelper.getWheel());
        // Stores the lowered count so it persists after this screen closes.
        LotteryDataCache.setGameOverCount(2, (gameOverCount - 1));
        gameOverCount = gameOverCount - 1;
        initWheelCount(gameOverCount);
    }


    /**
     * 显示普通元宝对话框
     */
    private void showGoldDialog(int goldCoin) {
        isDouble = false;
        GetGoldDialog goldDialog = new GetGoldDialog(this, goldCoin, true, 13, 1);
        goldDialog.setAdBannerCode("qb02");
        goldDialog.setAdVideoSpaceCode("qb03");
        // Video-first applies once the pre-spin count is 5 or less: a count of 6 gives false and a
        // count of 5 gives true.
        goldDialog.setShowVideoFirst(gameOverCount <= 5);
        goldDialog.setShowNormalGet(true);
        goldDialog.setAdVideoType(0);
        goldDialog.setAdBannerType(0);
        goldDialog.setClickEvent("ad_wheel_click");
        goldDialog.showDialog();
    }


    private void startInterstitial() {
        ResultInterstitialActivity.start(this);
    }

}
