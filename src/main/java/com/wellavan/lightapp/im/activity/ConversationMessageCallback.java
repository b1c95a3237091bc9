/*
 * Maps conversation handler codes to UI work: 0 reloads the conversation, 1 shows the text typing
 * hint, and 2 shows the voice hint.
 */
package com.wellavan.lightapp.im.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 消息回调类：加入会话类型和id加载聊天信息等
 */
class ConversationMessageCallback implements Handler.Callback{
	final RcConversationActivity activity;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loadConversation(activity.conversationType, activity.targetId);
			break;
		case 1:
			activity.showTypingHint("对方正在输入...");
			break;
		case 2:
			activity.showTypingHint("对方正在讲话...");
			break;
		default:
			break;
		}
		// Returning true for every code, unknown ones included, means the handler's own
		// handleMessage is never reached.
		return true;
	}

	 ConversationMessageCallback(RcConversationActivity activity) {
		this.activity = activity;
	}
}
