/*
 * Accelerometer listener that keeps ContinueCameraActivity's tiltAngle current and ignores other
 * sensors.
 */
package com.wellavan.compons.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class OrientationListener implements SensorEventListener{
    final ContinueCameraActivity cameraActivity;

    OrientationListener(ContinueCameraActivity param){
        cameraActivity = param;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            float x = event.values[0];
            float y = event.values[1];
            // Example: flat face-up gives about 90 degrees, upright about 0, face-down about -90;
            // the sign follows z.
            float z = event.values[2];
            // 设备相对水平面的倾角（度）
            cameraActivity.tiltAngle = Math.atan2(z, Math.sqrt(x * x + y * y)) / Math.PI * 180.0;
        }
    }
}
