/*
 * Builds the full tree, in the ALL scope and with employees, into the activity's shared
 * departments list.
 */
package com.wellavan.lightwork.directory;

import com.wellavan.base.db.offlinedata.OfflineDataManager;

/**
 * Reads the department tree off the main thread and sends message 1 when it is ready.
 */
class DepartmentTreeThread extends Thread {
	final DirectoryDepartmentActivity activity;

	DepartmentTreeThread(DirectoryDepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// departments is cleared and refilled in place, so anything holding that list sees the new
		// tree.
		activity.departments.clear();
		activity.departments.addAll(DirectoryDepartmentActivity.buildTree(activity.context,
				OfflineDataManager.DataScope.ALL, true));
		// Sent only after the list is filled, so message 1 means the tree is ready.
		activity.handler.sendEmptyMessage(1);
	}
}
