package com.pelrara.town.tries;

import static com.pelrara.town.AppDriver.app;
import static com.pelrara.town.AppDriver.next;
import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.show;
import static com.pelrara.town.AppDriver.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.main.EggDownLoadActivity;
import com.pelrara.town.main.LuckDetailActivity;
import com.pelrara.town.main.eggfrenzy.EggFrenzyActivity;
import com.pelrara.town.main.luckwheel.LuckyWheelActivity;
import com.pelrara.town.main.moneytree.MoneyTreeActivity;
import com.pelrara.town.main.redpacketrain.RedPacketActivity;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The Luck tab's tries: a user on the hub opens the Luck tab, then a scratch card or one of the four
 * games, plays once and leaves the reward dialog the way it offers ("看视频领取", a video, then the
 * dialog closes). Each returns the game's screen.
 */
public final class LuckTries {
    private LuckTries() {
    }

    /** Opens the first unused card, scratches most of its layer away and takes the prize. */
    public static Activity scratchCard(Activity hub) throws Exception {
        luckTab(hub);
        show(hub, "luck-tab");
        ListView cards = view(hub, R.id.lv_card);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        Activity detail = next(hub, LuckDetailActivity.class);
        run(500);
        show(detail, "luck-card");
        View layer = view(detail, R.id.scratchCard);
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        for (int y = 0; y <= layer.getHeight(); y += 40) {
            layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, y));
            layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, layer.getWidth(), y));
        }
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, layer.getWidth(), layer.getHeight()));
        takeReward(detail, "luck-card-reward");
        return detail;
    }

    /** Spins the lucky wheel once. */
    public static Activity spin(Activity hub) throws Exception {
        Activity wheel = game(hub, R.id.rl_wheel, LuckyWheelActivity.class);
        view(wheel, R.id.iv_go).performClick();
        run(2000);
        show(wheel, "luck-wheel-spinning");
        run(2500);
        takeReward(wheel, "luck-wheel-reward");
        return wheel;
    }

    /** Breaks the first golden egg. */
    public static Activity egg(Activity hub) throws Exception {
        Activity eggs = game(hub, R.id.rl_egg, EggFrenzyActivity.class);
        ViewGroup grid = view(eggs, R.id.recycle_view);
        grid.getChildAt(0).performClick();
        run(1000);
        takeReward(eggs, "luck-egg-reward");
        return eggs;
    }

    /** Shakes the phone at the money tree (the device has an accelerometer). */
    public static Activity shake(Activity hub) throws Exception {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        Activity tree = game(hub, R.id.rl_tree, MoneyTreeActivity.class);
        shakePhone();
        run(500);
        takeReward(tree, "luck-tree-reward");
        return tree;
    }

    /** One accelerometer reading of a hard shake, as the sensor reports it. */
    public static void shakePhone() {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {12f, 20f, 9.8f}).setTimestamp(System.nanoTime()).build());
    }

    /**
     * Starts a round of the red-packet rain and, while packets fall, keeps tapping across the
     * middle of the screen, where every packet passes.
     */
    public static Activity rain(Activity hub) throws Exception {
        Activity rain = game(hub, R.id.rl_rain, RedPacketActivity.class);
        view(rain, R.id.ln_go).performClick();
        run(3000);
        View packets = view(rain, R.id.red_packet_test);
        float step = 40 * packets.getResources().getDisplayMetrics().density;
        for (int t = 0; t < 100; t++) {
            for (float x = step / 2; x < packets.getWidth(); x += step) {
                packets.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, packets.getHeight() / 2f));
                packets.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, packets.getHeight() / 2f));
            }
            if (t == 50) {
                show(rain, "luck-rain-falling");
            }
            run(100);
        }
        run(1000);
        show(rain, "luck-rain-result");
        run(3000);
        takeReward(rain, "luck-rain-reward");
        return rain;
    }

    /** The egg download page (nothing in the app links to it), left through its back button. */
    public static Activity eggDownload(Activity hub) throws Exception {
        hub.startActivity(new Intent(hub, EggDownLoadActivity.class));
        Activity page = next(hub, EggDownLoadActivity.class);
        run(300);
        show(page, "luck-egg-download");
        view(page, R.id.iv_back).performClick();
        run(300);
        return page;
    }

    /** Shows the reward dialog once its amount is credited, then leaves it through "看视频领取". */
    public static void takeReward(Activity game, String name) throws Exception {
        run(2500);
        show(game, name);
        view(game, R.id.tv_normal_video).performClick();
        run(3000);
    }

    /** Taps the Luck tab ("幸运") in the hub's bottom row. */
    public static void luckTab(Activity hub) {
        find(hub.getWindow().getDecorView(), "幸运").callOnClick();
        run(500);
    }

    private static Activity game(Activity hub, int entry, Class<? extends Activity> screen) throws Exception {
        luckTab(hub);
        view(hub, entry).performClick();
        Activity game = next(hub, screen);
        run(500);
        show(game, "luck-" + screen.getSimpleName());
        return game;
    }

    /** The tab (the label's parent) whose label shows the text. */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
