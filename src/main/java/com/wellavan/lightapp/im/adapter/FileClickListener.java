/*
 * Handles a tap on a file message. If a file exists at the given local path, it is opened
 * directly. Otherwise the viewer screen is started with the message body so it can show the file.
 * In either case, a received message is then marked read in the conversation keyed by its sender.
 */
package com.wellavan.lightapp.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.util.FileUtils;
import com.wellavan.lightapp.im.activity.CustomServiceChatActivity;
import com.wellavan.lightapp.im.activity.ShowNormalFileActivity;

import java.io.File;

/**
 * 文件
 * 
 */
class FileClickListener implements View.OnClickListener {
    final CustomServiceChatAdapter adapter;
    /**
     * Checked on each click rather than at construction, so a file that appears after the row is
     * bound is still opened directly.
     */
    final String path;
    /**
     * Passed whole to the viewer screen as the "msgbody" extra when no local file exists.
     */
    final EMNormalFileMessageBody body;
    final Message message;

    FileClickListener(final CustomServiceChatAdapter adapter, final String path, final EMNormalFileMessageBody body, final Message message) {
        this.adapter = adapter;
        this.path = path;
        this.body = body;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        File file = new File(path);
        if (file != null && file.exists()) {
            // Opening through FileUtils needs an Activity, so the adapter context is cast.
            FileUtils.openFile(file, (Activity) adapter.context);
        } else {
            ((CustomServiceChatActivity)adapter.context).refreshOnResume = false;
            adapter.context.startActivity(new Intent(adapter.context, ShowNormalFileActivity.class).putExtra("msgbody", body));
            ((Activity)adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }

        // Read-marking runs after either branch and only for incoming messages; sent messages are
        // skipped.
        if (message.direct() == Message.Direct.RECEIVE) {
            ChatClient.getInstance().chatManager().getConversation(message.from()).markMessageAsRead(message.messageId());
        }
    }
}
