/*
 * A TimerTask that posts one image message's progress update to the UI thread on each Timer tick.
 * It carries the adapter, row holder, message and its own Timer, so the update can cancel polling
 * once the message settles.
 */
package com.wellavan.lightapp.im.adapter;

import com.hyphenate.chat.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 异步操作进度显示
 */
class ImageProgressTimerTask extends TimerTask {
    final CustomServiceChatAdapter adapter;
    final CustomServiceChatAdapter.MessageViewHolder holder;
    final Message message;
    final Timer timer;

    ImageProgressTimerTask(final CustomServiceChatAdapter adapter, final CustomServiceChatAdapter.MessageViewHolder holder, final Message message, final Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Views may only be changed on the UI thread, so the work is handed to the adapter's
        // activity.
        adapter.activity.runOnUiThread(new ImageProgressUpdateRunnable(ImageProgressTimerTask.this));
    }
}
