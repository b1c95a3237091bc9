/*
 * Receives send events for one message from the helpdesk SDK and moves each of them onto the UI
 * thread. Success and error both run the same runnable, which clears the progress views for images
 * and refreshes the list. Progress events update the percentage text only for image messages.
 */
package com.wellavan.lightapp.im.adapter;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

/**
 * 发送消息
 * 
 */
class ImageSendCallback implements Callback {
    final CustomServiceChatAdapter adapter;
    final Message message;
    final CustomServiceChatAdapter.MessageViewHolder holder;

    ImageSendCallback(final CustomServiceChatAdapter adapter, final Message message, final CustomServiceChatAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new ImageSendSuccessRunnable(ImageSendCallback.this));
    }

    /**
     * Errors hide the progress views and redraw the list, as success does; the redrawn row shows
     * the fail icon.
     */
    @Override
    public void onError(int code, String error) {
        adapter.activity.runOnUiThread(new ImageSendSuccessRunnable(ImageSendCallback.this));
    }

    @Override
    public void onProgress(final int percent, String status) {
        // Progress events for non-image messages are dropped, so only image rows get percentage
        // text.
        if (message.getType() == Message.Type.IMAGE) {
            adapter.activity.runOnUiThread(new ImageSendProgressRunnable(ImageSendCallback.this, percent));
        }
    }
}
