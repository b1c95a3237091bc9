/*
 * Receives the result of sending the invitation notice and does nothing at any stage, so neither
 * success nor failure reaches the screen.
 */
package com.wellavan.lightapp.im.activity;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The invitation notice is fire-and-forget: the join itself was already accepted by the server.
 */
class GroupInviteSendCallback implements IRongCallback.ISendMessageCallback {
	final GroupDetailsHandler owner;

	GroupInviteSendCallback(GroupDetailsHandler owner) {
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
