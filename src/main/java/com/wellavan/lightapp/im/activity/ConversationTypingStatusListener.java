/*
 * Passes the other side's typing status to the conversation handler as codes: 1 for text, 2 for
 * voice, and 0 when no status remains. Events for any conversation other than the activity's own
 * type and target are ignored.
 */
package com.wellavan.lightapp.im.activity;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collection;

/**
 * 对方正在打字或发信监听器
 */
class ConversationTypingStatusListener implements RongIMClient.TypingStatusListener {
	final RcConversationActivity activity;

	@Override
	public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatus) {
		if(type.equals(activity.conversationType) && targetId.equals(activity.targetId)) {
			if(typingStatus.size() > 0) {
				// Only the first status is read. Its content type is compared with the MessageTag
				// values declared on the text and voice message classes, and any other type sends
				// nothing.
				String content = typingStatus.iterator().next().getTypingContentType();
				MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
				MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
				if(content.equals(textTag.value())) {
					activity.handler.sendEmptyMessage(1);
				}else if(content.equals(voiceTag.value())) {
					activity.handler.sendEmptyMessage(2);
				}
			}else {
				// An empty collection means typing has stopped, so code 0 makes the handler reload
				// the conversation.
				activity.handler.sendEmptyMessage(0);
			}
		}
	}

	ConversationTypingStatusListener(RcConversationActivity activity) {
		this.activity = activity;
	}
}
