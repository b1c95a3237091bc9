/*
 * Runs on the looper of the thread that created it, which for ImServiceManager is the thread
 * making the first getInstance call. It turns message 1, sent by ImLoginCallback after a
 * successful chat login, into a REFRESH_KEFU event for MainConversationFragment; other what values
 * are ignored.
 */
package com.wellavan.base.login;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.event.EventBus;
import com.wellavan.lightapp.im.conversation.MainConversationFragment;

class ImServiceHandler extends Handler {
    final ImServiceManager manager;

    ImServiceHandler(ImServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                EventBus
                        .getInstance()
                        .post("reinit_activity",
                                "REFRESH_KEFU",
                                MainConversationFragment.class);
                break;
        }
    }
}
