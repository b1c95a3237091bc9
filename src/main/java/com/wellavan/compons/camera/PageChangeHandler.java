/*
 * Runs on the handler's thread after a page change has settled. When the page differs from cursor,
 * it moves cursor there and, if the index lies inside photoItems, calls recycleOutsideWindow for
 * it.
 */
package com.wellavan.compons.camera;

import android.os.Handler;
import android.os.Message;

class PageChangeHandler extends Handler {
    final CameraPreviewActivity activity;
    PageChangeHandler(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Repeated messages for the same page do nothing once cursor has caught up.
        if (activity.cursor != activity.currentPosition) {
            activity.cursor = activity.currentPosition;
            if (activity.photoItems != null && activity.currentPosition < activity.photoItems.size()) {
                activity.recycleOutsideWindow(activity.currentPosition);
            }
        }
    }
}
