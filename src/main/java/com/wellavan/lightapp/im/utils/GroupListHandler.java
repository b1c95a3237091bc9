/*
 * Delivers a group-list reply to a RequestCallback on the main thread, since the handler is bound
 * to the main looper, and uses arg1 to choose onSuccess or onFailure.
 */
package com.wellavan.lightapp.im.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellavan.base.callback.RequestCallback;

/**
 * Hands the group list reply of MessageUtils.fetchGroupList to its callback on the main thread.
 */
class GroupListHandler extends Handler {
	private final RequestCallback callback;

	GroupListHandler(RequestCallback callback) {
		super(Looper.getMainLooper());
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if (callback == null) {
			return;
		}
		// arg1 is 2001 for success and 2002 for failure, as set by RequestThread.
		if (msg.arg1 == 2001) {
			callback.onSuccess(msg.obj);
		} else {
			// Any arg1 other than 2001 ends up here, not only 2002.
			callback.onFailure(msg.obj);
		}
	}
}
