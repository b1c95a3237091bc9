/*
 * Maps seek bar progress directly onto the zoom value of the new camera activity's stored camera
 * parameters.
 */
package com.wellavan.compons.camera;

import android.widget.SeekBar;

class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final ContinueCameraNewActivity newCameraActivity;

    ZoomSeekBarListener(ContinueCameraNewActivity param){
        newCameraActivity = param;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 滑动zoom变焦
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try{
            // A null parameters object skips the call, and any exception is dropped, so the bar
            // does nothing until parameters exist.
            if(newCameraActivity.cameraParameters != null)
                newCameraActivity.cameraParameters.setZoom(progress);
        }                  
        catch(Exception e)
        {

        }
    }
}
