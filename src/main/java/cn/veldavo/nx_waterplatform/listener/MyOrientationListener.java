/*
 * Wraps the system orientation sensor: start registers this object for updates at UI rate and stop
 * unregisters it. onSensorChanged forwards the X value to the registered OnOrientationListener
 * only when it has moved more than one degree from the previous reading.
 */
package cn.veldavo.nx_waterplatform.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听：手机朝向（0-360度，顺时针）变化超过1度时回调
 */
public class MyOrientationListener implements SensorEventListener {
    private final SensorManager mSensorManager;
    private OnOrientationListener mOnOrientationListener;
    /**
     * Last reading seen; it is updated on every event, even when no callback fires. It starts at
     * 0, so the first event calls back unless it lies within 1 degree of 0.
     */
    private float lastX;

    public MyOrientationListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // A device without an orientation sensor gets no registration and so no callbacks, and no
        // error is raised.
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[SensorManager.DATA_X];
        // Example: readings 10.0, 10.8 and then 11.5 produce no callback, because each is compared
        // with the reading just before it, not with the last reported one. A wrap from 359 to 1
        // differs by 358 and does call back.
        if (Math.abs(x - lastX) > 1.0 && mOnOrientationListener != null) {
            mOnOrientationListener.onOrientationChanged(x);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        mOnOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
