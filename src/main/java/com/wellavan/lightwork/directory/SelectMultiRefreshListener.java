/*
 * On pull-to-refresh, empties or creates the activity's atList and selectedDepartments and drops
 * the department summary. It then starts DataLoader.load with the activity's loadCallback, which
 * shows progress and reloads the contacts when loading finishes.
 */
package com.wellavan.lightwork.directory;

import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.ArrayList;

class SelectMultiRefreshListener implements CustomListview.OnRefreshListener {
	final DirectorySelectMultiModeActivity activity;

	SelectMultiRefreshListener(DirectorySelectMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.atList != null) {
			activity.atList.clear();
		} else {
			activity.atList = new ArrayList();
		}
		if (activity.selectedDepartments != null) {
			activity.selectedDepartments.clear();
		} else {
			activity.selectedDepartments = new ArrayList();
		}
		activity.departmentSummary = null;
		DataLoader.load(activity.context, false, true, activity.loadCallback);
	}
}
