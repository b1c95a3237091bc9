/*
 * Refreshes a message row on the UI thread after its status changes. Video messages lose their
 * percentage text, and a FAIL status shows a toast built from two failure strings. Every status
 * ends with the whole list being redrawn.
 */
package com.wellavan.lightapp.im.adapter;

import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.hyphenate.chat.Message;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * 更新状态
 * 
 */
class MessageStatusRefreshRunnable implements Runnable {
    final CustomServiceChatAdapter adapter;
    final Message message;
    final CustomServiceChatAdapter.MessageViewHolder holder;

    MessageStatusRefreshRunnable(CustomServiceChatAdapter adapter, final Message message, final CustomServiceChatAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (message.getType() == Message.Type.VIDEO) {
            holder.progressText.setVisibility(View.GONE);
        }
        // The SUCCESS branch is empty, so a successful message only gets the list redraw below.
        if (message.status() == Message.Status.SUCCESS) {
        } else if (message.status() == Message.Status.FAIL) {
            StringBuilder  sBuilder = new StringBuilder();
             sBuilder.append(adapter.activity.getString(R.string.im_send_fail));
             sBuilder.append(adapter.activity.getString(R.string.im_connect_failuer_toast));
            CustomerToast.showToastWithDuration(adapter.activity, sBuilder.toString(), Toast.LENGTH_SHORT);
        }
        // Runs whatever the status, so every row re-reads its message's current state.
        adapter.notifyDataSetChanged();
    }
}
