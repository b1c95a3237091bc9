/*
 * Maps the three upload events of the helpdesk callback to UI-thread updates of one image row.
 * Success resets the row, error shows the failure state and a toast, and each progress event
 * writes the latest percentage. Only the adapter and holder are kept; the message itself is not
 * referenced.
 */
package com.wellavan.lightapp.im.adapter;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * 回调
 * 
 */
class UploadCallback implements Callback {
    final CustomServiceChatAdapter adapter;
    final CustomServiceChatAdapter.MessageViewHolder holder;

    UploadCallback(final CustomServiceChatAdapter adapter, final CustomServiceChatAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new ResetUploadViewRunnable(UploadCallback.this));
    }

    @Override
    public void onError(int code, String error) {
        adapter.activity.runOnUiThread(new ShowUploadFailRunnable(UploadCallback.this));
    }

    @Override
    public void onProgress(final int percent, String status) {
        adapter.activity.runOnUiThread(new UploadProgressTextRunnable(UploadCallback.this, percent));
    }
}
