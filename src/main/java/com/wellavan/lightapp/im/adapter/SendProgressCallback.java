/*
 * Relays send events for one message to its row on the UI thread. Success and error both hide the
 * progress bar and redraw the list. Each progress event only hides the bar, so this callback never
 * shows a percentage.
 */
package com.wellavan.lightapp.im.adapter;

import com.hyphenate.helpdesk.callback.Callback;

/**
 *  发送回调
 * 
 */
class SendProgressCallback implements Callback {
    final CustomServiceChatAdapter adapter;
    final CustomServiceChatAdapter.MessageViewHolder holder;

    SendProgressCallback(final CustomServiceChatAdapter adapter, final CustomServiceChatAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new RefreshAfterHideRunnable(SendProgressCallback.this));
    }

    /**
     * Errors hide the bar and then redraw the whole list.
     */
    @Override
    public void onError(int code, String error) {
        adapter.activity.runOnUiThread(new RefreshAfterHideRunnable(SendProgressCallback.this));
    }

    @Override
    public void onProgress(final int percent, String status) {
        // The percent value is not used here.
        adapter.activity.runOnUiThread(new HideProgressRunnable(SendProgressCallback.this));
    }
}
