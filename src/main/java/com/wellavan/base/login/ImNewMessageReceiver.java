/*
 * Receives the ordered new-message broadcast and first posts the REFRESH_KEFU event to
 * MainConversationFragment. It then looks up the message by its "msgid" extra and asks
 * ImServiceManager to show a notification whose text is the message digest.
 */
package com.wellavan.base.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.wellavan.lightapp.im.conversation.MainConversationFragment;
import com.wellavan.lightapp.im.utils.MessageUtils;

class ImNewMessageReceiver extends BroadcastReceiver {
    final ImServiceManager manager;

    ImNewMessageReceiver(ImServiceManager manager) {

        this.manager = manager;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        System.out.println("========login main on new message");
        intent.getStringExtra("from");
        String msgid = intent.getStringExtra("msgid");
        // 消息提醒
        EventBus
                .getInstance()
                .post("reinit_activity",
                        "REFRESH_KEFU",
                        MainConversationFragment.class);

        Message newMessage = ChatClient.getInstance()
                .chatManager().getMessage(msgid);
        // An id the chat manager cannot resolve ends here, after the refresh event has already
        // been posted, so no notification is shown.
        if (newMessage == null) {
            return;
        } else {
            String chatUsername = MessageUtils.getMessageDigest(
                    newMessage, context, false);
            // A blank digest also suppresses the notification, e.g. a message that MessageUtils
            // renders as empty text.
            if (!CommonUtils.isBlank(chatUsername)) {

                manager.showNotification(context,
                        chatUsername);
            }
        }

    }
}
