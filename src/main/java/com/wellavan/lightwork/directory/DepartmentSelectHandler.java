/*
 * Builds the department list once a message with what 1 arrives: the activity's departments and
 * params go into a DepartmentSelectAdapter, which gets its open and closed icons, is filtered to
 * level 1 and attached to the list view, and then the progress dialog is dismissed.
 */
package com.wellavan.lightwork.directory;

import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightwork.directory.adapter.DepartmentSelectAdapter;

class DepartmentSelectHandler extends Handler {
	final DirectoryDepartmentSelectSingleModeActivity activity;

	DepartmentSelectHandler(DirectoryDepartmentSelectSingleModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only what 1 is handled; any other message is ignored.
		switch (msg.what) {
		case 1:
			activity.adapter = new DepartmentSelectAdapter(activity.context, activity.departments,
					activity.params);
			activity.adapter.setIcons(R.drawable.share_shareselectbydepartment_listview_iv_open,
					R.drawable.share_shareselectbydepartment_listview_iv_close);
			activity.adapter.filterByLevel(1);
			activity.listView.setAdapter(activity.adapter);
			activity.dismissProgressDialog();
			break;
		}
	}
}
