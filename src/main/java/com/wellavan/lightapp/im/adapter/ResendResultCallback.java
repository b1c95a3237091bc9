/*
 * Forwards the outcome of a resend to the adapter. Both success and error call resendMessage with
 * the same message and row holder, so the adapter handles either result the same way. Progress
 * events are ignored.
 */
package com.wellavan.lightapp.im.adapter;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

/**
 *  重发
 * 
 */
class ResendResultCallback implements Callback {
    final CustomServiceChatAdapter adapter;
    final Message message;
    final CustomServiceChatAdapter.MessageViewHolder holder;

    ResendResultCallback(final CustomServiceChatAdapter adapter, final Message message, final CustomServiceChatAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.resendMessage(message, holder);
    }

    @Override
    public void onError(int code, String error) {
        adapter.resendMessage(message, holder);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
