/*
 * Timer task that retries a capture when no picture has arrived: it clears pictureTaken and calls
 * takePicture again. CameraViewListener cancels the timer once a picture is delivered.
 */
package com.wellavan.compons.camera;

import android.os.Looper;

import com.welmerex.gaea.client.printer.LogWriter;

import java.util.TimerTask;

class PictureRetryTask extends TimerTask {
    final ContinueCameraNewActivity activity;

    PictureRetryTask(ContinueCameraNewActivity activity) {
        this.activity = activity;
    }

    public void run() {
        LogWriter.logError("onPictureTaken fail retry");
        // Prepares a Looper on the timer thread before calling into the camera view.
        Looper.prepare();
        activity.pictureTaken = false;
        activity.cameraView.takePicture();
    }
}
