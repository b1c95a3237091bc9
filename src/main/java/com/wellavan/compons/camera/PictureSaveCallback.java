/*
 * Picture callback that shows a saving progress dialog, then hands the captured bytes to the
 * activity's savePicture.
 */
package com.wellavan.compons.camera;

import android.hardware.Camera;

import com.welmerex.shennongke.client.R;

class PictureSaveCallback implements Camera.PictureCallback{
    final ContinueCameraActivity cameraActivity;

    PictureSaveCallback(ContinueCameraActivity param){
        cameraActivity = param;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        cameraActivity
		        .showProgressDialog(cameraActivity
		                .getString(R.string.camera_savepic));
		        
        cameraActivity.savePicture(data); 
    }
}
