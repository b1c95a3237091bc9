/*
 * Maps seek bar progress to the camera zoom level; exceptions from the camera are swallowed, and
 * the touch callbacks do nothing.
 */
package com.wellavan.compons.camera;

import android.hardware.Camera;
import android.widget.SeekBar;

class ZoomSeekBarListener2 implements SeekBar.OnSeekBarChangeListener{
    final ContinueCameraActivity activity;

    ZoomSeekBarListener2(ContinueCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        try {
            if (activity.camera != null && activity.camera.getParameters() != null) {
                // Progress p gives the fraction (p+1)/100; for example, p 49 with getMaxZoom 30
                // gives 0.5 × 30 = 15, and p 99 gives the full maximum zoom.
                double i = (progress + 1) / 100.00;
                double zoomValue = activity.camera.getParameters().getMaxZoom() * i;
                Camera.Parameters parameters = activity.camera.getParameters();
                // The cast truncates, so p 0 with max 30 gives 0.3, which becomes zoom 0.
                parameters.setZoom((int) zoomValue);
                activity.camera.setParameters(parameters);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
    }
}
