/*
 * Turns a tap in the single-choice picker's list into onNodeClicked for the node at that position.
 */
package com.wellavan.lightwork.directory;

import android.view.View;
import android.widget.AdapterView;

class DepartmentNodeClickListener implements AdapterView.OnItemClickListener {
	final DirectoryDepartmentSelectSingleModeActivity activity;

	DepartmentNodeClickListener(DirectoryDepartmentSelectSingleModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on nodes and the list rows being in the same order, which openDepartment keeps by
		// building both in one loop.
		activity.onNodeClicked(activity.nodes.get(position));
	}
}
