/*
 * Result callback that appends the loaded conversations to the search screen's list. A null result
 * or an error leaves the list as it was, with no message to the user.
 */
package com.wellavan.lightapp.im.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Keeps the conversations the search runs over.
 */
class ConversationListCallback extends RongIMClient.ResultCallback<List<Conversation>> {
	final ChatHistorySearchActicity activity;

	ConversationListCallback(ChatHistorySearchActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<Conversation> result) {
		if (result != null) {
			activity.conversations.addAll(result);
		}
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
	}
}
