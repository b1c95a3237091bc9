/*
 * Callback for a media-message send from the group details screen, doing the same follow-up as the
 * plain send callback. Only onSuccess acts: it starts a RequestThread with a GroupDismissRequest
 * built from the activity's auth code, group id and current user id, plus the activity's handler.
 */
package com.wellavan.lightapp.im.activity;

import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.net.RequestThread;
import com.wellavan.lightapp.im.net.message.GroupDismissRequest;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class GroupDetailsSendMediaCallback implements IRongCallback.ISendMediaMessageCallback {
	final GroupDetailsActivity activity;

	GroupDetailsSendMediaCallback(GroupDetailsActivity groupDetailsActivity) {
		activity = groupDetailsActivity;
	}

	@Override
	public void onAttached(Message message) {

	}

	/**
	 * Attach, cancel, error and progress events are all ignored. A cancelled or failed media send
	 * therefore never issues the dismiss request.
	 */
	@Override
	public void onCanceled(Message message) {

	}

	@Override
	public void onError(Message message, RongIMClient.ErrorCode errorCode) {

	}

	@Override
	public void onProgress(Message message, int process) {
	}

	@Override
	public void onSuccess(Message message) {
		RequestThread requestThread = new RequestThread(activity.handler,
				new GroupDismissRequest(activity.auth_code, activity.groupId,
						LoginSettings.getInstance().getUserId(activity.context)));
		requestThread.start();
	}
}
