/*
 * Runs a shake-to-win screen that shows how many shakes remain and, on each accepted shake, opens
 * a gold reward dialog. The count is read once in initView from LotteryDataCache and then kept in
 * the field and the cache together, with each shake writing the decremented value to both. Shake
 * detection is stopped when a dialog opens and restarted from the dialog's close callback. The
 * dialogOpen flag tells onStart not to restart detection while a dialog is still showing. onStop
 * always stops detection. initView must run inside onCreate, since onStart uses the listener it
 * creates.
 */
package com.pelrara.town.main.moneytree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrara.town.BaseActivity;
import com.pelrara.town.R;
import com.pelrara.town.dialog.AdListener;
import com.pelrara.town.dialog.DialogLotteryCancelListener;
import com.pelrara.town.dialog.GetGoldDialog;
import com.pelrara.town.dialog.RulesDialog;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.LotteryDataCache;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.main.moneytree.shake.ShakeListener;
import com.pelrara.town.main.moneytree.shake.ShakeSound;
import com.pelrara.town.notify.ResultInterstitialActivity;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.utils.EventUtils;

public class MoneyTreeActivity extends BaseActivity {

    private static final String USER_ID = "user_id";
    private TextView tv_tree_count;
    private RelativeLayout rl_rule;

    private int uid;

    /**
     * 传感器管理
     */
    private ShakeListener mShakeListener;
    private Vibrator vibrator;
    /** A gold dialog is open: from a shake until the dialog's close callback. */
    private boolean dialogOpen;

    @BindView(R.id.iv_light_one)
    ImageView ivLightOne;
    @BindView(R.id.iv_light_two)
    ImageView ivLightTwo;
    @BindView(R.id.iv_light_three)
    ImageView ivLightThree;

    /**
     * Puts the id under USER_ID; initView reads it back and falls back to 0 when the extra is
     * missing.
     */
    public static void start(Context context, int userId) {
        Intent i = new Intent(context, MoneyTreeActivity.class);
        i.putExtra(USER_ID, userId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_tree);
        ButterKnife.bind(this);

        //  为灯光添加动画
        ivLightOne.startAnimation(AnimationUtils.light(this));
        ivLightTwo.startAnimation(AnimationUtils.light(this));
        ivLightThree.startAnimation(AnimationUtils.light(this));
        initView();
    }

    protected void initView() {
        uid = getIntent().getIntExtra(USER_ID, 0);

        findViewById(R.id.tv_back).setOnClickListener(v -> finish());

        tv_tree_count = findViewById(R.id.tv_tree_count);
        rl_rule = findViewById(R.id.rl_rule);
        rl_rule.setOnClickListener(v -> showRulesDialog());

        FrameLayout adContainer = findViewById(R.id.ad_container);

        // The same argument 4 is passed when reading and writing this count, so the screen and the
        // shake handler both work on one stored value.
        gameOverCount = LotteryDataCache.getGameOverCount(4);
        //刷新次数显示
        initTreeCount(gameOverCount);
        //1.初始化素材播放,硬件对象
        // Must finish in onCreate because onStart calls mShakeListener.start() right after.
        initShake();
    }

    /**
     * 剩余抽奖次数
     */
    private int gameOverCount;

    //初始化刷新次数
    private void initTreeCount(int gameCount) {
        tv_tree_count.setText(String.format("%d", gameCount));
    }

    //init shaker
    private void initShake() {
        // Sounds are registered before any shake can be detected and are released in onDestroy.
        ShakeSound.getInstance().addSound(this);
        //2.硬件对象，传感器管理，震动设备管理
        mShakeListener = new ShakeListener(this);
        //3.摇晃监听事件设置
        mShakeListener.setOnShakeListener(shakeListener);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }


    /**
     * Trace with one shake left: a shake stops detection, stores and shows 0, and opens the
     * dialog. Its close callback sees 0 and leaves detection stopped. A later onStart restarts it,
     * since dialogOpen is false, and the next shake only shows the toast.
     */
    ShakeListener.OnShakeListenerCallBack shakeListener = new ShakeListener.OnShakeListenerCallBack() {

        @Override
        public void onShake() {
            if (gameOverCount > 0) {
                // Stopped so no new shake fires while the dialog is open; the dialog's close
                // callback restarts it, and onStart leaves it stopped until then.
                mShakeListener.stop();
                // Set before the dialog opens so that an onStop/onStart pair while it is showing
                // does not restart detection.
                dialogOpen = true;
                vibrator.vibrate(500);
                ShakeSound.getInstance().playStartSound();
                // Called before the decrement, so the dialog settings below see the count from
                // before this shake.
                showGoldDialog(NumberHelper.getTreeIcon());
                // The cache is written first, so the stored and in-memory counts match once the
                // field is updated.
                LotteryDataCache.setGameOverCount(4, gameOverCount - 1);
                gameOverCount = gameOverCount - 1;
                initTreeCount(gameOverCount);
                EventUtils.logEvent(getActivity(), "tree_click");
            } else {
                Toast.makeText(MoneyTreeActivity.this, "今天摇钱树的次数已经用完啦，明天再来吧！", Toast.LENGTH_LONG).show();
            }
        }

    };

    private void showRulesDialog() {
        RulesDialog dialog = new RulesDialog(this, 4);
        dialog.showDialog();
    }

    boolean isDouble = false;

    private void showGoldDialog(int icon) {
        //展示金币的页面
        GetGoldDialog dialog = new GetGoldDialog(this, icon, true, 14, 1, new SimpleCallback() {
            @Override
            public void onShow() {
                ShakeSound.getInstance().playEndSound();
            }

            @Override
            public void onDismiss() {

            }
        }).setExchangeType(GetGoldDialog.GetType.DOUBLE).addAdListener(new AdListener() {
            @Override
            public void adClose() {
                //无论视频还是banner广告点击关闭按钮刷新
                initTreeCount(gameOverCount);
            }

            @Override
            public void adShow() {

            }
        }).setCancelListener(new DialogLotteryCancelListener() {
            @Override
            public void close() {
                //控件重新启用
                dialogOpen = false;
                // Detection stays stopped when no shakes remain, until the next onStart.
                if (gameOverCount > 0) {
                    mShakeListener.start();
                }
            }
        });
        dialog.setAdBannerCode("qb04");
        dialog.setAdVideoSpaceCode("qb05");
        // Uses the count from before the decrement, e.g. 5 left before the shake gives true and 6
        // gives false.
        dialog.setShowVideoFirst(gameOverCount <= 5);
        dialog.setShowNormalGet(true);
        dialog.setAdVideoType(0);
        dialog.setAdBannerType(0);
        dialog.setClickEvent("ad_tree_click");
        dialog.showDialog();
    }

    private void startInterstitial() {
        ResultInterstitialActivity.start(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared only by the dialog's close callback, so coming back to the screen
        // with a dialog still open keeps detection off.
        if (!dialogOpen) {
            mShakeListener.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("MoneyTreeActivity", "onResume: ");
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.e("MoneyTreeActivity", "onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop is unconditional and dialogOpen is left as it is, so onStart decides later
        // whether to restart.
        mShakeListener.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sounds registered in initShake.
        ShakeSound.getInstance().release();
    }
}
