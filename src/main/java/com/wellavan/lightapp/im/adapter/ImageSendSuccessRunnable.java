/*
 * Runs on the UI thread when a send finishes, whether it succeeded or failed. For image messages
 * it hides the bar and the percentage. For every message type it then redraws the whole list, so
 * each row reflects its message's new status.
 */
package com.wellavan.lightapp.im.adapter;

import android.view.View;

import com.hyphenate.chat.Message;

/**
 * 成功或失败
 * 
 */
class ImageSendSuccessRunnable implements Runnable {
    final ImageSendCallback callback;

    ImageSendSuccessRunnable(ImageSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.message.getType() == Message.Type.IMAGE) {
            callback.holder.progressBar.setVisibility(View.GONE);
            callback.holder.progressText.setVisibility(View.GONE);
        }
        callback.adapter.notifyDataSetChanged();

    }
}
