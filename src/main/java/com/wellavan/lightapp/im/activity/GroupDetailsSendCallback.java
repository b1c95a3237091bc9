/*
 * Callback for a message send from the group details screen. When the send succeeds, it starts a
 * background RequestThread. That thread carries a GroupDismissRequest built from the activity's
 * auth code, group id and current user id, and is given the activity's handler.
 */
package com.wellavan.lightapp.im.activity;

import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.net.RequestThread;
import com.wellavan.lightapp.im.net.message.GroupDismissRequest;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class GroupDetailsSendCallback implements IRongCallback.ISendMessageCallback {
	final GroupDetailsActivity activity;

	GroupDetailsSendCallback(GroupDetailsActivity groupDetailsActivity) {
		activity = groupDetailsActivity;
	}

	@Override
	public void onAttached(Message message) {

	}

	/**
	 * A failed send starts no request.
	 */
	@Override
	public void onError(Message message, RongIMClient.ErrorCode errorCode) {

	}

	@Override
	public void onSuccess(Message message) {
		// 发送成功
		RequestThread requestThread = new RequestThread(activity.handler,
				new GroupDismissRequest(activity.auth_code, activity.groupId,
						LoginSettings.getInstance().getUserId(activity.context)));
		requestThread.start();
	}
}
