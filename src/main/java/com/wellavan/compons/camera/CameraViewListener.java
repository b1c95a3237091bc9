/*
 * Forwards CameraView events to ContinueCameraNewActivity. A delivered picture marks the capture
 * as taken, cancels the pending retry timer and passes the image bytes to handlePictureData. A
 * missing permission produces a toast.
 */
package com.wellavan.compons.camera;

import com.welmerex.shennongke.client.R;
import com.google.android.cameraview.CameraView;
import com.wellavan.lightapp.view.CustomerToast;
import com.welmerex.gaea.client.printer.LogWriter;

/**
 * Receives camera events for ContinueCameraNewActivity. The open and close callbacks only log.
 */
class CameraViewListener extends CameraView.Callback {
    final ContinueCameraNewActivity activity;

    CameraViewListener(ContinueCameraNewActivity activity) {
        this.activity = activity;
    }

    public void onCameraOpened(CameraView cameraView){
        LogWriter.logError("onCameraOpened");
    }

    public void onPictureTaken(CameraView cameraView, byte[] data){
        LogWriter.logError("onPictureTaken"+data.length);
        // The flag is set before the hand-off; PictureRetryTask clears it again when it retries.
        activity.pictureTaken = true;
        // Cancelling and nulling the timer stops PictureRetryTask from calling takePicture again
        // after this picture has arrived.
        if (activity.retryTimer != null) {
            activity.retryTimer.cancel();
            activity.retryTimer = null;
        }
        ContinueCameraNewActivity.handlePictureData(activity,data);
    }

    public void onCameraClosed(CameraView cameraView){
        LogWriter.logError("onCameraClosed");
    }

    @Override
    public void onCameraPermissionMissing() {
        // The message text comes from the activity's context resources.
        CustomerToast.showToast(activity, activity.mContext.getString(R.string.camera_permission_hint));

    }
}
