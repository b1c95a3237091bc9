/*
 * Links DataLoader to the multi-select department screen: a progress dialog with empty text
 * appears when loading starts, and when it ends a DepartmentDataThread is started over the
 * activity's departments.
 */
package com.wellavan.lightwork.directory;

import com.wellavan.lightapp.kehu.detail.DataLoader;

class DirectoryDepartmentLoadCallback implements DataLoader.LoadCallback {
	final DirectoryDepartmentSelectMultiModeActivity activity;
	DirectoryDepartmentLoadCallback(DirectoryDepartmentSelectMultiModeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onStart() {
		activity.showProgressDialog("");
	}

	@Override
	public void onResult(int status) {
		// The status is not checked, so the tree is rebuilt from whatever departments data is
		// present after any load result.
		activity.new DepartmentDataThread(activity.departments).start();
	}
}
