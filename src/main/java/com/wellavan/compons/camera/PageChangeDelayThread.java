/*
 * Debounces page changes by recording the current page, waiting 500 ms, and sending empty message
 * 0 to the handler only if the user is still on that page, so fast swipes trigger no work for
 * pages passed through.
 */
package com.wellavan.compons.camera;

import android.os.Handler;

class PageChangeDelayThread extends Thread {
    final CameraPreviewActivity activity;
    final Handler handler;
    PageChangeDelayThread(CameraPreviewActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void run() {
        // 处理OnPageChangeListener事件
        int index = activity.currentPosition;
        try {
            sleep(500);
            // If the page moved during the sleep, this thread sends nothing and the thread started
            // for the newer page decides.
            if (index == activity.currentPosition) {
                handler.sendEmptyMessage(0);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
