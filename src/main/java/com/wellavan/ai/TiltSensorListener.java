/*
 * Tracks how far the device is tilted using accelerometer readings, stores the angle in the
 * activity's tiltAngle and shows the tvTips view whenever that angle is 20 degrees or more in
 * either direction.
 */
package com.wellavan.ai;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.welmerex.shennongke.client.R;

class TiltSensorListener implements SensorEventListener {
    final SkuDetectTakePicActivity activity;
    TiltSensorListener(SkuDetectTakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        // 获取Sensor的类型，如果是加速度传感器
        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            //获取x、y、z轴上加速度的大小
            float ax = event.values[0];
            float ay = event.values[1];
            float az = event.values[2];
            // The angle in degrees between the screen plane and horizontal: held upright with az
            // at 0 it is 0, lying flat with ax and ay at 0 and az positive it is 90.
            double pitch = Math.atan2(az, Math.sqrt(ax * ax + ay * ay)) / Math.PI * 180;
            activity.tiltAngle = pitch;
            if (Math.abs(pitch) < 20) {
                activity.findViewById(R.id.tvTips).setVisibility(View.GONE);
            } else {
                activity.findViewById(R.id.tvTips).setVisibility(View.VISIBLE);
            }
        }
    }
}
