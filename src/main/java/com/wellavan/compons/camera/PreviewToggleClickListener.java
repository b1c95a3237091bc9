/*
 * Click handler that closes the preview through finishWithOk, the same exit used by the tap
 * listeners.
 */
package com.wellavan.compons.camera;

import android.view.View;

class PreviewToggleClickListener implements View.OnClickListener {
    final CameraPreviewActivity activity;
    PreviewToggleClickListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithOk();

    }
}
