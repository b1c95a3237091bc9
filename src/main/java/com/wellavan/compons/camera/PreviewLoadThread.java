/*
 * Loads the preview's photo list off the main thread, taking only the selected photos when
 * viewSelectable is set and all photos otherwise, then sends message 0 so the handler builds the
 * pager.
 */
package com.wellavan.compons.camera;

class PreviewLoadThread extends Thread {
    final CameraPreviewActivity activity;
    PreviewLoadThread(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.viewSelectable) {
            activity.photoItems = activity.getSelectedPhotoItems();
        } else {
            activity.photoItems = activity.getAllPhotoItems();
        }
        // 结束表示
        activity.handler.sendEmptyMessage(0);

    }
}
