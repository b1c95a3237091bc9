/*
 * Handles message 22, which carries a MyAtInfoResponse. On code "1" its atList is stored on the
 * activity and, when non-empty, inserted ahead of the existing contacts in the adapter. Otherwise
 * atList becomes an empty list and a failure toast is shown. The contact adapter is refreshed
 * after either outcome.
 */
package com.wellavan.lightwork.directory;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.request.command.MyAtInfoResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

class SelectMultiDataHandler extends Handler {
	final DirectorySelectMultiModeActivity activity;

	SelectMultiDataHandler(DirectorySelectMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		case 22:
			MyAtInfoResponse response = (MyAtInfoResponse) msg.obj;
			if ("1".equals(response.code)) {
				activity.atList = response.atList;
				if (activity.atList != null && activity.atList.size() > 0) {
					if (activity.contacts != null) {
						// Index 0 places these entries ahead of every other contact.
						activity.contacts.addAll(0, activity.atList);
						activity.contactAdapter.setItems(activity.contacts);
						Log.e("adapter", "1");
					}
				} else {
					activity.atList = new ArrayList();
				}
			} else {
				activity.atList = new ArrayList();
				CustomerToast.showToastWithDuration(activity.context,
						activity.getString(R.string.directory_get_at_list_fail), Toast.LENGTH_SHORT);
			}
			activity.contactAdapter.notifyDataSetChanged();
		}
	}
}
