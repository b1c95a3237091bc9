/*
 * Hides the progress bar of a send callback's row on the UI thread, keeping its space with
 * INVISIBLE rather than removing it.
 */
package com.wellavan.lightapp.im.adapter;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final SendProgressCallback callback;

    HideProgressRunnable(SendProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.INVISIBLE);
    }
}
