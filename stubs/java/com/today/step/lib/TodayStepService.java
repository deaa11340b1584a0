/*
 * Stand-in for TodayStepCounter's com.today.step.lib.TodayStepService (not served by any
 * registry): a foreground Service counting today's steps from Sensor.TYPE_STEP_COUNTER, the
 * steps since the first reading of the day, kept in SharedPreferences across restarts and
 * reboots. Bound clients read the count through ISportStepInterface.
 */
package com.today.step.lib;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.SystemClock;

import com.andrjhf.notification.api.compat.NotificationApiCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TodayStepService extends Service implements SensorEventListener {
    private static final int NOTIFY_ID = 1000;
    private static final String KEY_DATE = "date";
    private static final String KEY_STEPS = "steps";
    private static final String KEY_LAST = "last";

    private SharedPreferences prefs;
    private SensorManager sensorManager;
    private NotificationApiCompat notification;
    private long lastNotify;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return todaySteps();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("today_step", MODE_PRIVATE);
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_menu_directions;
        notification = new NotificationApiCompat(this, "today_step", "计步", icon);
        startForeground(NOTIFY_ID, notification.updateNotification(NOTIFY_ID, "今日步数", todaySteps() + " 步"));
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private int todaySteps() {
        return today().equals(prefs.getString(KEY_DATE, null)) ? prefs.getInt(KEY_STEPS, 0) : 0;
    }

    /**
     * The sensor gives the steps since boot. The first reading of a day starts the count at 0;
     * each later reading adds its rise over the previous one. A reading below the previous one
     * means the device rebooted, so the whole reading is new steps.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        long reading = (long) event.values[0];
        String today = today();
        long last = prefs.getLong(KEY_LAST, -1);
        int steps;
        if (!today.equals(prefs.getString(KEY_DATE, null)) || last < 0) {
            steps = 0;
        } else {
            steps = prefs.getInt(KEY_STEPS, 0) + (int) (reading >= last ? reading - last : reading);
        }
        prefs.edit().putString(KEY_DATE, today).putInt(KEY_STEPS, steps).putLong(KEY_LAST, reading).apply();
        // The notification follows the count at most every 10 s.
        long now = SystemClock.elapsedRealtime();
        if (now - lastNotify >= 10000) {
            lastNotify = now;
            notification.updateNotification(NOTIFY_ID, "今日步数", steps + " 步");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
