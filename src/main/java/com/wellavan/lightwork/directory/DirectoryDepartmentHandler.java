/*
 * Builds the department list once message 1 arrives. It wraps the activity's departments in a
 * DepartmentAdapter, sets the open and close icons, filters the tree to level 1, installs the
 * adapter on the list and dismisses the progress dialog.
 */
package com.wellavan.lightwork.directory;

import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightwork.directory.adapter.DepartmentAdapter;

class DirectoryDepartmentHandler extends Handler {

	final DirectoryDepartmentActivity activity;
	DirectoryDepartmentHandler(DirectoryDepartmentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			activity.adapter = new DepartmentAdapter(activity, activity.departments);
			activity.adapter.setIcons(
					R.drawable.share_shareselectbydepartment_listview_iv_open,
					R.drawable.share_shareselectbydepartment_listview_iv_close);
			activity.adapter.filterByLevel(1);
			activity.listView.setAdapter(activity.adapter);
			activity.dismissProgressDialog();
			break;
		}
	}
}
