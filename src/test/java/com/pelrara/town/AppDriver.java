package com.pelrara.town;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.today.step.lib.TodayStepService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Drives the app under Robolectric as a user and the system would: the launcher intent, the
 * permission dialog's Allow, each activity an activity starts, and time passing. Used by the tests
 * and by the start program (AppRun), which also prints the screen's texts and saves PNGs.
 */
public final class AppDriver {
    /** RxJava's io work (the app's database and backend calls) runs here in tests: see run(). */
    public static final ThreadPoolExecutor IO = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    static {
        IO.allowCoreThreadTimeOut(true);
    }

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the launcher activity of the manifest, as a tap on the app's icon does, on a device
     * with a step counter. The system's part in binding the step service is played here: the
     * service is created and its binder handed to whoever binds it.
     */
    public static Activity launch() throws Exception {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Intent step = new Intent(app(), TodayStepService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(step.getComponent(),
                Robolectric.buildService(TodayStepService.class, step).create().get().onBind(step));
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // frames wait for the clock, so endless animations can't run the looper forever
        ShadowChoreographer.setPaused(true);
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * The start path: the launcher, Allow on the splash's permission request, the splash ad's
     * time, then the hub the splash opens (TabMainActivity), resumed.
     */
    public static Activity hub() throws Exception {
        Activity splash = launch();
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            answerPermissions(splash, true);
        }
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            run(100);
        }
        return follow(splash);
    }

    /** Answers the activity's last permission request: Allow for all, or Deny for all. */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[r.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(app()).grantPermissions(r.requestedPermissions);
        }
        activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    /** Starts the next activity the given one asked to start, or returns null when there is none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : start(next);
    }

    /** Starts the next activity of the given class that the activity started, passing over the others it started. */
    public static Activity next(Activity from, Class<? extends Activity> c) throws Exception {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && c.getName().equals(intent.getComponent().getClassName())) {
                return start(intent);
            }
        }
        throw new AssertionError(c.getSimpleName() + " was not started");
    }

    /** Makes the given network the connected one (null: none, the device is offline); returns the one before. */
    public static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    /** Feeds the step counter sensor its running total, as the device does when the user walks. */
    public static void walk(int total) {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[] {total}).setTimestamp(System.nanoTime()).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
    }

    /** Starts, as the system does, each service the app asked to start since the last call. */
    @SuppressWarnings("unchecked")
    public static void startServices() throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            Robolectric.buildService(c, next).create().startCommand(0, 1);
        }
    }

    /**
     * Lets ms of app time pass, in short steps so endless animations can't hold the clock. Before
     * each step the app's io work started so far is given the real time it needs, as on a device
     * it would run beside the app's clock.
     */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            long end = System.currentTimeMillis() + 10000;
            while ((IO.getActiveCount() > 0 || !IO.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper until the condition holds, giving background work real time. */
    public static boolean waitFor(BooleanSupplier condition, long realMs) throws InterruptedException {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets app time and real time pass until the condition holds, realMs at most; false if it never did. */
    public static boolean until(BooleanSupplier condition, long realMs) throws InterruptedException {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            run(50);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The topmost showing popup of the given class on the activity, or null. */
    public static <T extends CenterPopupView> T popup(Activity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(decor.getChildAt(i))) {
                return type.cast(decor.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * A finger's tap on the middle of the view, through the activity's touch dispatch, so it goes
     * to whichever view takes it there (scrolled into sight first).
     */
    public static void tap(Activity activity, View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        run(100);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(200);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static <T extends View> T view(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** Every shown text on the activity's screen, popups on it included, in drawing order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Prints the screen's texts and saves it as target/screens/NAME.png. */
    public static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): "
                + String.join(" | ", texts(activity)));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
