/*
 * Runs the red packet rain screen. It shows how many plays remain for game type 6, starts the rain
 * from the go button while plays remain, and on each reward callback saves one fewer play to
 * LotteryDataCache and shows the go button again. A tap on a single packet spawns a short firework
 * animation at the tap point. gameOverCount mirrors the cached value, so the two must be updated
 * together.
 */
package com.pelrara.town.main.redpacketrain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrara.town.R;
import com.pelrara.town.dialog.RulesDialog;
import com.pelrara.town.helper.LotteryDataCache;
import com.utils.EventUtils;

public class RedPacketActivity extends AppCompatActivity {
    
    
    @BindView(R.id.red_packet_view)
    RedPacketControlView mRedPacketControlView;
    @BindView(R.id.rl_container)
    RelativeLayout       mRlContainer;
    
    /**
     * Decoded once in onCreate and shared by every firework view rather than decoded on each tap.
     */
    private Bitmap       bitmap;
    
    @BindView(R.id.tv_back)
    ImageView              tvBack;
    @BindView(R.id.tv_egg_count)
    TextView               tvEggCount;
    @BindView(R.id.ln_go)
    LinearLayout           lnGo;
    /**
     * Plays left today. It is read from LotteryDataCache on create and decremented once per
     * reward.
     */
    private int            gameOverCount;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.red_packet_rain_main);
        // Fills the @BindView fields and wires torule. This must come after setContentView and
        // before any listener below touches those views.
        ButterKnife.bind(this);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_fireworks);
        
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 6 is the game type key of the red packet rain
        gameOverCount = LotteryDataCache.getGameOverCount(6);
        initEggCount(gameOverCount);
      
        lnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        
                // With zero or fewer plays, a long toast is shown and the rain is not started. For
                // example, a cached count of 0 leaves the go button visible but inert.
                if (gameOverCount <= 0) {
                    Toast.makeText(RedPacketActivity.this, "今日次数已用完", Toast.LENGTH_LONG).show();
                    return;
                }
            
                EventUtils.logEvent(RedPacketActivity.this, "rain_click");
                mRedPacketControlView.start();
                // Hiding the button stops a second start while a round runs; reward makes it
                // visible again.
                lnGo.setVisibility(View.GONE);
            }
        });
        
        mRedPacketControlView.setOnGetRewardListener(new RedPacketControlView.OnGetRewardListener() {
            @Override
            public void reward() {
                // The cache is written before the field so both end up with the same value. For
                // example, 3 becomes 2 in the cache, the field and the label.
                LotteryDataCache.setGameOverCount(6, gameOverCount - 1);
                gameOverCount = gameOverCount - 1;
                initEggCount(gameOverCount);
                lnGo.setVisibility(View.VISIBLE);
            }
        });
        mRedPacketControlView.getRedPacketView().setOnRedPacketClickListener(new RedPacketView.OnRedPacketClickListener() {
            @Override
            public void onRedPacketClickListener(RedPacket redPacket, final float y) {
                // A fresh view per tap lets several fireworks play at once. Its top-left corner is
                // placed at the packet's x and the tap's y.
                final ImageView imageView = new ImageView(RedPacketActivity.this);
                mRlContainer.addView(imageView);
                imageView.setImageBitmap(bitmap);
                imageView.setX(redPacket.x);
                imageView.setY(y);
                
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1.2f);
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1.2f);
                animatorSet.playTogether(animatorX, animatorY);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.setDuration(500);
                animatorSet.start();
                // Removing the view when the 500 ms grow-to-1.2x animation ends keeps the
                // container from filling up with finished fireworks.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mRlContainer.removeView(imageView);
                    }
                });
                
            }
        });
    }
    
    private void initEggCount(int gameOverCount) {
        // %d formats the count as a plain integer using the default locale.
        tvEggCount.setText(String.format("%d", gameOverCount));
    }
    
    
 
    @OnClick(R.id.tv_rules)
    public void torule() {
        // Passes the same game type 6 that is used for the play count.
        new RulesDialog(this, 6).showDialog();
    }
}
