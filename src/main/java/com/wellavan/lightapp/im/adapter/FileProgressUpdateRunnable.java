/*
 * Redraws a file message's upload progress on the UI thread and ends polling once the message
 * settles. Each run shows the bar and the percentage text. On SUCCESS it hides both and cancels
 * the Timer. On FAIL it hides both, shows the fail icon, toasts two joined failure strings and
 * cancels the Timer. Any other status leaves the views visible for the next tick.
 */
package com.wellavan.lightapp.im.adapter;

import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.hyphenate.chat.Message;
import com.wellavan.lightapp.view.CustomerToast;

class FileProgressUpdateRunnable implements Runnable {
    final FileProgressTimerTask task;

    FileProgressUpdateRunnable(FileProgressTimerTask fileProgressTimerTask) {
        task = fileProgressTimerTask;
    }

    @Override
    public void run() {
        task.holder.progressBar.setVisibility(View.VISIBLE);
        task.holder.progressText.setVisibility(View.VISIBLE);
        // Progress is read from the message on each tick; for example, 40 becomes "40%".
        task.holder.progressText.setText(task.message.getProgress() + "%");
        if (task.message.status() == Message.Status.SUCCESS) {
            // INVISIBLE keeps the space of the bar and text, so the row layout does not shift when
            // they disappear.
            task.holder.progressBar.setVisibility(View.INVISIBLE);
            task.holder.progressText.setVisibility(View.INVISIBLE);
            // Cancelling the owning Timer stops further ticks for this finished message.
            task.timer.cancel();
        } else if (task.message.status() == Message.Status.FAIL) {
            task.holder.progressBar.setVisibility(View.INVISIBLE);
            task.holder.progressText.setVisibility(View.INVISIBLE);
            task.holder.failIcon.setVisibility(View.VISIBLE);
            StringBuilder  sBuilder = new StringBuilder();
            sBuilder.append(task.adapter.activity.getString(R.string.im_send_fail));
            sBuilder.append(task.adapter.activity.getString(R.string.im_connect_failuer_toast));
            CustomerToast.showToastWithDuration(task.adapter.activity, sBuilder.toString(), Toast.LENGTH_SHORT);
            task.timer.cancel();
        }
    }
}
