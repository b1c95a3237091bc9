/*
 * Reports the result of clearing a group's chat history on the GroupDetailsActivity it was given.
 * The IM client's untyped success result is cast to Boolean and passed to onClearSuccess. Errors
 * show the client's own error message. Both outcomes appear as a short toast.
 */
package com.wellavan.lightapp.im.activity;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

import io.rong.imlib.RongIMClient;

class ClearRecordsCallback extends RongIMClient.ResultCallback {
	final GroupDetailsActivity activity;

	ClearRecordsCallback(GroupDetailsActivity groupDetailsActivity) {
		activity = groupDetailsActivity;
	}

	/**
	 * Shows the success toast whatever value the flag holds.
	 */
	public void onClearSuccess(Boolean cleared) {
		CustomerToast.showToastWithDuration(activity,
				activity.getString(R.string.records_clear_success), Toast.LENGTH_SHORT);
	}

	@Override
	public void onError(RongIMClient.ErrorCode result) {
		CustomerToast.showToastWithDuration(activity, result.getMessage(),
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onSuccess(Object result) {
		onClearSuccess((Boolean) result);
	}
}
