/*
 * Sets an upload row's percentage text on the UI thread (for example, 55 as "55%"), leaving the
 * visibility of the bar and text as it is.
 */
package com.wellavan.lightapp.im.adapter;

/**
 * 上传进度
 * 
 */
class UploadProgressTextRunnable implements Runnable {
    final UploadCallback callback;
    final int percent;

    UploadProgressTextRunnable(UploadCallback callback, int percent) {
        this.callback = callback;
        this.percent = percent;
    }

    @Override
    public void run() {
        callback.holder.progressText.setText(percent + "%");
    }
}
