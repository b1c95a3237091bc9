/*
 * Hides the progress bar of a send callback's row on the UI thread, then redraws the whole list so
 * the row reflects its message's final state.
 */
package com.wellavan.lightapp.im.adapter;

import android.view.View;

class RefreshAfterHideRunnable implements Runnable {
    final SendProgressCallback callback;

    RefreshAfterHideRunnable(SendProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.INVISIBLE);
        callback.adapter.notifyDataSetChanged();
    }
}
