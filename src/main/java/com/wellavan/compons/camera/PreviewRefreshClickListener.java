/*
 * Click handler that ends the preview by calling the activity's finishWithSelection.
 */
package com.wellavan.compons.camera;

import android.view.View;

class PreviewRefreshClickListener implements View.OnClickListener {
    final CameraPreviewActivity activity;
    PreviewRefreshClickListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithSelection();

    }
}
