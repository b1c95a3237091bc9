/*
 * Accelerometer listener that keeps the new camera activity's tiltAngle current; events from other
 * sensor types are ignored.
 */
package com.wellavan.compons.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class NewOrientationListener implements SensorEventListener{
    final ContinueCameraNewActivity newCameraActivity;

    NewOrientationListener(ContinueCameraNewActivity newCameraActivity){
        super();
        this.newCameraActivity = newCameraActivity;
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
            // The angle is atan2(z, sqrt(x²+y²)) in degrees: lying flat face-up (z about 9.8, x
            // and y near 0) gives about 90, standing upright (z near 0) gives about 0, and
            // face-down gives about -90.
            float z = event.values[2];
            // 设备相对水平面的倾角（度）
            newCameraActivity.tiltAngle = Math.atan2(z, Math.sqrt(x * x + y * y)) / Math.PI * 180.0;
        }
    }
}
