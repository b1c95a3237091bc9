/*
 * A TimerTask that, each time its Timer fires, hands a progress update for one file message to the
 * UI thread. It keeps the adapter, row holder, message and owning Timer, so the posted runnable
 * can update the views and stop the Timer once the message settles.
 */
package com.wellavan.lightapp.im.adapter;

import com.hyphenate.chat.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 异步操作进度显示
 */
class FileProgressTimerTask extends TimerTask {
    final CustomServiceChatAdapter adapter;
    final CustomServiceChatAdapter.MessageViewHolder holder;
    final Message message;
    final Timer timer;

    FileProgressTimerTask(final CustomServiceChatAdapter adapter, final CustomServiceChatAdapter.MessageViewHolder holder, final Message message, final Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Timer threads must not touch views, so the update is posted to the adapter's activity UI
        // thread.
        adapter.activity.runOnUiThread(new FileProgressUpdateRunnable(FileProgressTimerTask.this));
    }
}
