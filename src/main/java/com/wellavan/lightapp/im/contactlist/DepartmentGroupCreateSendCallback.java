/*
 * Receives the send result of the "group created" notice after a department group is made; every
 * callback is empty, so nothing reaches owner.
 */
package com.wellavan.lightapp.im.contactlist;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The "group created" notice is fire-and-forget: the group already exists on the server.
 */
class DepartmentGroupCreateSendCallback implements IRongCallback.ISendMessageCallback {
	final DepartmentGroupCreateHandler owner;

	DepartmentGroupCreateSendCallback(DepartmentGroupCreateHandler owner) {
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
