/*
 * Picture callback that passes the captured bytes straight to savePicture, without the progress
 * dialog PictureSaveCallback shows.
 */
package com.wellavan.compons.camera;

import android.hardware.Camera;

class SilentPictureCallback implements Camera.PictureCallback{
    final ContinueCameraActivity cameraActivity;

    SilentPictureCallback(ContinueCameraActivity param){
        cameraActivity = param;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        cameraActivity.savePicture(data);
    }
}
