/*
 * Runs the egg-cracking screen: a 3-by-3 grid of eggs, a label with the remaining tries and a
 * rules button. initView builds the adapter on an empty list, and initData then fills it with nine
 * beans. The remaining count is read once from LotteryDataCache into gameOverCount. When the
 * adapter reports a cracked egg, the activity checks its own copy of the count and calls getAward.
 * getAward shows the gold dialog, then writes the decremented count to the cache and the label,
 * which the adapter reads on its next tap.
 */
package com.pelrara.town.main.eggfrenzy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pelrara.town.BaseActivity;
import com.pelrara.town.R;
import com.pelrara.town.dialog.AdListener;
import com.pelrara.town.dialog.GetGoldDialog;
import com.pelrara.town.dialog.RulesDialog;
import com.pelrara.town.helper.LotteryDataCache;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.widget.NoScrollGridLayoutManager;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.utils.EventUtils;

import java.util.ArrayList;
import java.util.List;

//砸金蛋
public class EggFrenzyActivity extends BaseActivity {

    private static final String USER_ID = "user_id";
    private RecyclerView mRecycleView;
    private CrashEggAdapter mAdapter;
    private List<CrashEggBean> eggBeanList = new ArrayList<>();


    /**
     * The uid travels as an int extra under USER_ID.
     */
    public static void start(Context context, int uid){
        Intent intent = new Intent(context, EggFrenzyActivity.class);
        intent.putExtra(USER_ID,uid);
        context.startActivity(intent);
    }

    private int uid;
    private int gameOverCount;
    private int initGoldNum = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egg_frenzy);
        ButterKnife.bind(this);
        initView();
    }

    private TextView tv_egg_count;

    private RelativeLayout rl_rule;

    /**
     * Order matters: mAdapter must exist before initData notifies it, and the count is loaded
     * before the screen can take any taps.
     */
    protected void initView() {
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());

        tv_egg_count = findViewById(R.id.tv_egg_count);
        rl_rule = findViewById(R.id.rl_rule);
        rl_rule.setOnClickListener(v -> showRulesDialog());
        mRecycleView = findViewById(R.id.recycle_view);
        mAdapter = new CrashEggAdapter(this, eggBeanList);
        // Three columns with the nine beans from initData give three rows.
        NoScrollGridLayoutManager noScrollGridLayoutManager = new NoScrollGridLayoutManager(this, 3);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLayoutManager(noScrollGridLayoutManager);
        mAdapter.setItemOnClickListener(crashEggBean -> {
            // Checks the activity's field, which getAward keeps equal to the cached value the
            // adapter checked just before.
            if (gameOverCount <= 0){
                Toast.makeText(this,"今日次数已用完", Toast.LENGTH_LONG).show();
            } else {
                EventUtils.logEvent(this,"egg_click");
                getAward();
            }
        });
        FrameLayout ad_container = findViewById(R.id.ad_container);
        initData();
        gameOverCount = LotteryDataCache.getGameOverCount(3);
        initEggCount(gameOverCount);
    }

    private void initData() {
        // The list is not cleared first, so a second call would append nine more eggs.
        for (int i = 0; i < 9; i++) {
            eggBeanList.add(new CrashEggBean());
        }
        mAdapter.notifyDataSetChanged();
    }

    //领取奖励
    private void getAward() {
        // The dialog is built while gameOverCount still holds the old value. Only after that are
        // the cache, the field and the label lowered by one.
        showGoldDialog(NumberHelper.getEggFrenzyIcon());
        LotteryDataCache.setGameOverCount(3,gameOverCount-1);
        gameOverCount = gameOverCount -1;
        initEggCount(gameOverCount);
    }


    private void addAdView(FrameLayout adContainer) {
    }
    
    private void startInterstitial() {

    }

    private void showGoldDialog(int goldNum) {
        GetGoldDialog getGoldDialog = new GetGoldDialog(this, goldNum, true, 16, 1,
                new SimpleCallback() {
                    @Override
                    public void onShow() {
                        // Rebinding on show resets every egg image, including the one just
                        // cracked, to the whole egg.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDismiss() {

                    }
                }).addAdListener(new AdListener() {
            @Override
            public void adClose() {

            }

            @Override
            public void adShow() {
            }
        }).setExchangeType(GetGoldDialog.GetType.DOUBLE);


        getGoldDialog.setAdBannerCode("qb09");    //普通广告的卡槽id
        getGoldDialog.setAdVideoSpaceCode("qb10");
        getGoldDialog.setAdVideoType(0);
        getGoldDialog.setAdBannerType(0);
        getGoldDialog.setShowNormalGet(true);
        getGoldDialog.setClickEvent("ad_egg_click");
        // Uses the count from before the decrement: with 6 tries left it passes false; with 5 it
        // passes true, and the count then drops to 4.
        getGoldDialog.setShowVideoFirst( gameOverCount<=5);
        getGoldDialog.showDialog();
    }
    private void initEggCount(int gameOverCount) {
        // String.format uses the default locale, so the digits follow that locale's number format.
        tv_egg_count.setText(String.format("%d",gameOverCount));
    }


    private void showRulesDialog() {
        // Passes the same 3 that this screen uses as the LotteryDataCache key.
        RulesDialog rulesDialog = new RulesDialog(this,3);
        rulesDialog.showDialog();
    }



    @Override
    protected void onResume() {
        super.onResume();
        Log.e("EggFrenzyActivity", "onResume: ");

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("EggFrenzyActivity", "onPause: ");

    }


}
