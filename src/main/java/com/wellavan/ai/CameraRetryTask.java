/*
 * Timer job that logs a failed capture, clears the activity's pictureTaken flag and asks its
 * camera view for another picture.
 */
package com.wellavan.ai;

import android.os.Looper;

import com.welmerex.gaea.client.printer.LogWriter;

import java.util.TimerTask;

class CameraRetryTask extends TimerTask {
    final SkuDetectTakePicActivity activity;
    CameraRetryTask(SkuDetectTakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogWriter.logError("onPictureTaken fail retry");
        // Gives the timer thread a looper before the camera call.
        Looper.prepare();
        activity.pictureTaken = false;
        activity.cameraView.takePicture();

    }
}
