/*
 * Turns accelerometer readings into shake callbacks. start() registers this object with the
 * default accelerometer at game rate, and stop() unregisters it. In between, each reading's
 * magnitude minus standard gravity is compared with the threshold. The callback fires once for
 * every reading above the threshold, so one shake can give several calls.
 */
package com.pelrara.town.main.moneytree.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer between start() and stop() and reports a shake when the
 * acceleration beyond gravity passes a threshold.
 */
public class ShakeListener implements SensorEventListener {

    public interface OnShakeListenerCallBack {
        void onShake();
    }

    /** Acceleration beyond gravity, in m/s², that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 8f;

    private final SensorManager sensorManager;
    private OnShakeListenerCallBack onShakeListener;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListenerCallBack listener) {
        onShakeListener = listener;
    }

    public void start() {
        // With no sensor service or no accelerometer on the device, start() does nothing and no
        // shake is ever reported.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude of the acceleration vector less 9.80665 m/s². A phone lying still gives about
        // 0, while a reading of (12, 9, 4) has magnitude 15.5 and force about 5.7, still below 8.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (force > SHAKE_THRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
