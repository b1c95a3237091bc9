/*
 * Reacts to camera view events for the take-picture activity. A missing permission shows a hint
 * toast, opening and closing are only logged, and a finished capture sets pictureTaken, stops any
 * pending retry timer and passes the raw image bytes to handlePictureData.
 */
package com.wellavan.ai;

import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.shennongke.client.R;
import com.google.android.cameraview.CameraView;
import com.wellavan.lightapp.view.CustomerToast;

class CameraStateCallback extends CameraView.Callback {
    final SkuDetectTakePicActivity activity;
    CameraStateCallback(SkuDetectTakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraPermissionMissing() {
        CustomerToast.showToast(activity, activity.mContext.getString(R.string.camera_permission_hint));
    }

    @Override
    public void onCameraOpened(CameraView cameraView) {
        LogWriter.logError("onCameraOpened");
    }

    @Override
    public void onPictureTaken(CameraView view, byte[] data) {
        LogWriter.logError("onPictureTaken" + data.length);

        activity.pictureTaken = true;
        // Cancelling and clearing retryTimer here keeps a scheduled retry from asking for a second
        // picture after this one has arrived.
        if (activity.retryTimer != null) {
            activity.retryTimer.cancel();
            activity.retryTimer = null;
        }
        activity.handlePictureData(data);
    }

    @Override
    public void onCameraClosed(CameraView cameraView) {
        LogWriter.logError("onCameraClosed");
    }
}
