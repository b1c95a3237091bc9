/*
 * Updates an image message row during upload, on the UI thread. Each run shows the bar and the
 * percentage and sets the image cover. On SUCCESS it removes the bar and text, clears the cover
 * and cancels the Timer. On FAIL it removes them, keeps the cover, shows the fail icon, toasts two
 * joined failure strings and cancels the Timer. The holder's image must be a MaskImage for the
 * casts to succeed.
 */
package com.wellavan.lightapp.im.adapter;

import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.hyphenate.chat.Message;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.MaskImage;

class ImageProgressUpdateRunnable implements Runnable {
    final ImageProgressTimerTask task;

    ImageProgressUpdateRunnable(ImageProgressTimerTask imageProgressTimerTask) {
        task = imageProgressTimerTask;
    }

    @Override
    public void run() {
        task.holder.progressBar.setVisibility(View.VISIBLE);
        task.holder.progressText.setVisibility(View.VISIBLE);
        ((MaskImage) task.holder.image).setCover(true);
        // The percentage comes from the message on each tick; for example, 75 shows "75%".
        task.holder.progressText.setText(task.message.getProgress() + "%");
        if (task.message.status() == Message.Status.SUCCESS) {
            // GONE drops the bar and text from the layout entirely, unlike the INVISIBLE used for
            // file rows.
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.progressText.setVisibility(View.GONE);
            ((MaskImage) task.holder.image).setCover(false);
            task.timer.cancel();
        } else if (task.message.status() == Message.Status.FAIL) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.progressText.setVisibility(View.GONE);
            ((MaskImage) task.holder.image).setCover(true);
            task.holder.failIcon.setVisibility(View.VISIBLE);
            StringBuilder  sBuilder = new StringBuilder();
            sBuilder.append(task.adapter.activity.getString(R.string.im_send_fail));
            sBuilder.append(task.adapter.activity.getString(R.string.im_connect_failuer_toast));
            CustomerToast.showToastWithDuration(task.adapter.activity, sBuilder.toString(), Toast.LENGTH_SHORT);
            // Cancelling the owning Timer ends polling; other statuses leave it running for the
            // next tick.
            task.timer.cancel();
        }
    }
}
