/*
 * Passes every accelerometer sample to one listener through a single static SensorEventListener,
 * and also calls onShake when the sample's magnitude divided by standard gravity exceeds
 * SHAKE_FORCE. All state is static and shared by every caller. isSupported must run first, because
 * it fetches the SensorManager that startListening and stopListening use. startListening replaces
 * any earlier listener.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hands the accelerometer's readings to one listener at a time, and a reading well above gravity
 * to its onShake as the force in g.
 */
public class AccelerometerManager {

    private static final float SHAKE_FORCE = 2.5f;
    private static SensorManager sensorManager;
    private static AccelerometerListener listener;
    private static boolean running = false;

    private static final SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            listener.onAccelerationChanged(x, y, z);
            // Gravity is part of the magnitude, so a phone lying still reads about 1 g. For (30,
            // 12, 9.8) the magnitude is about 33.8 m/s², or 3.44 g, which is above 2.5; (0.5, 0.5,
            // 9.8) gives about 1.00 g.
            float force = (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
            if (force > SHAKE_FORCE) listener.onShake(force);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Also keeps the application's SensorManager for startListening.
     */
    public static boolean isSupported(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    public static boolean isListening() {
        return running;
    }

    public static void startListening(AccelerometerListener accelerometerListener) {
        listener = accelerometerListener;
        // running holds registerListener's result, so it stays false when registration fails.
        running = sensorManager.registerListener(sensorEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    public static void stopListening() {
        running = false;
        sensorManager.unregisterListener(sensorEventListener);
    }
}
