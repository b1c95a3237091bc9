/*
 * Receives the result of sending the rename notice and ignores every stage of it, so no result
 * reaches the user.
 */
package com.wellavan.lightapp.im.activity;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The rename notice is fire-and-forget: the server already renamed the group.
 */
class GroupRenameSendCallback implements IRongCallback.ISendMessageCallback {
	final GroupDetailsHandler owner;

	GroupRenameSendCallback(GroupDetailsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onAttached(Message message) {
	}

	@Override
	public void onSuccess(Message message) {
	}

	@Override
	public void onError(Message message, RongIMClient.ErrorCode errorCode) {
	}
}
