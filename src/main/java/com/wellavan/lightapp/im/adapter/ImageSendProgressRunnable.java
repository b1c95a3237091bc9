/*
 * Writes a send percentage into the row's progress text on the UI thread (for example, 30 as
 * "30%"), leaving visibility unchanged.
 */
package com.wellavan.lightapp.im.adapter;

/**
 * 发送进度
 * 
 */
class ImageSendProgressRunnable implements Runnable {
    final ImageSendCallback callback;
    final int percent;

    ImageSendProgressRunnable(ImageSendCallback callback, int percent) {
        this.callback = callback;
        this.percent = percent;
    }

    @Override
    public void run() {
        callback.holder.progressText.setText(percent + "%");
    }
}
