/*
 * Marks an image row as failed on the UI thread after an upload error. It removes the bar and the
 * percentage text, keeps the MaskImage cover on and shows the fail icon. It then shows a toast
 * made from the send-failed and connection-failure strings.
 */
package com.wellavan.lightapp.im.adapter;

import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.MaskImage;

/**
 * 上传失败
 * 
 */
class ShowUploadFailRunnable implements Runnable {
    final UploadCallback callback;

    ShowUploadFailRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.GONE);
        callback.holder.progressText.setVisibility(View.GONE);
        ((MaskImage) callback.holder.image).setCover(true);
        callback.holder.failIcon.setVisibility(View.VISIBLE);
        // The two strings are appended with no separator, so any spacing between them has to come
        // from the string resources themselves.
        StringBuilder  sBuilder = new StringBuilder();
        sBuilder.append(callback.adapter.activity.getString(R.string.im_send_fail));
        sBuilder.append(callback.adapter.activity.getString(R.string.im_connect_failuer_toast));
        CustomerToast.showToastWithDuration(callback.adapter.activity, sBuilder.toString(), Toast.LENGTH_SHORT);
    }
}
