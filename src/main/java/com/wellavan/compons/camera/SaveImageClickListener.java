/*
 * Handles clicks in the long-press popup. A click on the tvTitle item saves the bitmap of the
 * long-pressed PhotoView to the gallery, and any click closes the popup.
 */
package com.wellavan.compons.camera;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.welmerex.shennongke.client.R;

class SaveImageClickListener implements View.OnClickListener {
    final PhotoLongClickListener listener;
    final PopupWindow window;

    SaveImageClickListener(PhotoLongClickListener listener, PopupWindow window) {
        this.listener = listener;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTitle:
                if(listener.adapter.activity.photoView != null){
                    listener.adapter.activity.photoView.setDrawingCacheEnabled(true);
                    // The view's drawable must be a BitmapDrawable, or this cast fails.
                    listener.adapter.activity.saveBitmapToGallery(listener.adapter.activity, ((BitmapDrawable)listener.adapter.activity.photoView.getDrawable()).getBitmap());
                    listener.adapter.activity.photoView.setDrawingCacheEnabled(false);
                }

                break;
        }
        // Dismiss runs for every view id, not only tvTitle.
        window.dismiss();
    }
}
