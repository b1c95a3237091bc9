/*
 * Restores an image row after a successful upload, on the UI thread. The bar and percentage text
 * are removed from the layout and the MaskImage cover is cleared, so the holder's image must be a
 * MaskImage.
 */
package com.wellavan.lightapp.im.adapter;

import android.view.View;

import com.wellavan.lightapp.view.MaskImage;

/**
 * 重置成功
 */
class ResetUploadViewRunnable implements Runnable {
    final UploadCallback callback;

    ResetUploadViewRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.GONE);
        callback.holder.progressText.setVisibility(View.GONE);
        ((MaskImage) callback.holder.image).setCover(false);
    }
}
