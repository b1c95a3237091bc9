/*
 * Passes the seek bar's progress straight to the camera view as its zoom value on every change,
 * whether the user or code moved the bar; the start and stop tracking events are ignored.
 */
package com.wellavan.ai;

import android.widget.SeekBar;

class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SkuDetectTakePicActivity activity;
    ZoomSeekBarListener(SkuDetectTakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (activity.cameraView != null) {
                activity.cameraView.setZoom(progress);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
