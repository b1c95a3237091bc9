/*
 * Handles the autofocus result for ContinueCameraActivity. It clears the focusing flag, then
 * either ends a touch focus through onFocusFinished or, during continuous shooting, decrements
 * pictureCount and captures the next picture.
 */
package com.wellavan.compons.camera;

import android.hardware.Camera;

import com.welmerex.gaea.client.printer.LogWriter;

class ContinueAutoFocusCallback implements Camera.AutoFocusCallback {
    final ContinueCameraActivity activity;

    ContinueAutoFocusCallback(ContinueCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.focusing = false;
        if (success) {
            // A success resets the failure counter, so later failures count from zero.
            activity.focusFailCount = 0;
            if (activity.touchFocus) {
                activity.onFocusFinished();
            } else {
                activity.pictureCount--;
                activity.capturePicture();
            }
        } else {
            activity.focusFailCount++;
            // A first failure makes focusFailCount 1, and 1 < 1 is false, so control reaches the
            // else branch: the counter resets and the flow continues exactly as on success.
            if (activity.focusFailCount < 1) {
                camera.autoFocus(activity.autoFocusCallback);
            } else {
                activity.focusFailCount = 0;
                if (activity.touchFocus) {
                    activity.onFocusFinished();
                } else {
                    activity.pictureCount--;
                    activity.capturePicture();
                }
            }
            // Logs the failure count, which is already back to 0 after the reset.
            LogWriter.logError("**************对焦失败 " + activity.focusFailCount + "次****************");
        }
    }
}
