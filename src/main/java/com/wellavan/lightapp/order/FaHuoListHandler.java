/*
 * Handles the list response on the main thread and dismisses the progress dialog for every
 * message. On success with code "1" it replaces the group list with the returned groups, refreshes
 * the adapter and expands each group.
 */
package com.wellavan.lightapp.order;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.order.net.response.OrderReceiveRequest;

class FaHuoListHandler extends Handler {
	final FaHuoListActivity activity;

	FaHuoListHandler(final FaHuoListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		switch (msg.what) {
			case 1028: {
				OrderReceiveRequest resp = (OrderReceiveRequest) msg.obj;
				String errMsg = resp.message;
				if (resp.isSuccess() && "1".equals(resp.code)) {
					activity.groupList.clear();
					activity.groupList.addAll(resp.groups);
					activity.adapter.notifyDataSetChanged();
					for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
						activity.listView.expandGroup(i);
					}
				} else {
					// On failure it toasts the server message, or the timeout text when that is
					// blank, and leaves the screen via back().
					String toastMsg = errMsg;
					// 请求失败时给errmsg赋予默认提示
					if (CommonUtils.isBlank(errMsg)) {
						toastMsg = activity.getString(R.string.connect_timeout);
					}
					activity.showToast(toastMsg);
					activity.back();
				}
			}
			break;
		}

	}

	;
}
