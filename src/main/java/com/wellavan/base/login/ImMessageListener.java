/*
 * Receives messages pushed by the chat client and turns each one into an ordered
 * "com.em.receiver.newmessage" broadcast, sent through the ImServiceManager's activity. The
 * ImNewMessageReceiver registered in ImServiceManager.start picks these up. A message whose
 * MessageUtils.getMessageDigest is blank is not broadcast; it is removed from the
 * KEFU_CHANNEL_IM_ID conversation instead. The other callbacks only log.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.wellavan.lightapp.im.utils.MessageUtils;

import java.util.List;

class ImMessageListener implements ChatManager.MessageListener {
    final ImServiceManager manager;

    ImMessageListener(ImServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessage(List<Message> messages) {
        Log.d("ServerIMListener", "新的消息！");
        if (messages != null && messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                Log.d("ServerIMListener", messages.get(i).toString());
                Message newMsg = messages.get(i);
                // The digest is only used as a filter here; the receiver computes it again after
                // looking the message up by id.
                String chatType = MessageUtils.getMessageDigest(newMsg, ExmobiApp.getInstance(), false);

                // A blank digest means there is nothing to show, so instead of a broadcast the
                // else branch drops the message from the KEFU_CHANNEL_IM_ID conversation.
                if (!CommonUtils.isBlank(chatType)) {

                    Intent in = new Intent("com.em.receiver.newmessage");
                    String msg = messages.get(i).from();
                    // A missing sender or id is replaced by an empty string, so both extras are
                    // always non-null strings.
                    if (TextUtils.isEmpty(msg)) {
                        msg = "";
                    }
                    String msgId = messages.get(i).messageId();
                    if (TextUtils.isEmpty(msgId)) {
                        msgId = "";
                    }

                    in.putExtra("from", msg);
                    in.putExtra("msgid", msgId);
                    // 发送有序广播
                    manager.activity.sendOrderedBroadcast(in, null);
                } else {
                    // 从客服会话中移除该条消息
                    ChatClient.getInstance()
                            .chatManager().getConversation("KEFU_CHANNEL_IM_ID")
                            .removeMessage(newMsg.messageId());

                }
            }
        } else {
            Log.d("ServerIMListener", "监听被呼起，但是没有消息来！");
        }

    }

    @Override
    public void onCmdMessage(List<Message> messages) {
        Log.d("ServerIMListener", "对方回执！");

    }

    @Override
    public void onMessageSent() {
        Log.d("ServerIMListener", "发送消息，调用！");

    }

    @Override
    public void onMessageStatusUpdate() {
        Log.d("ServerIMListener", "消息的状态修改，一般可以用来刷新列表，显示最新的状态！");

    }

}
