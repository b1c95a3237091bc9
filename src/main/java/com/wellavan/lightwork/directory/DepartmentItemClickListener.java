/*
 * Forwards list taps on the department screen to that screen's adapter, by position.
 */
package com.wellavan.lightwork.directory;

import android.view.View;
import android.widget.AdapterView;

class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
	final DirectoryDepartmentActivity activity;

	DepartmentItemClickListener(DirectoryDepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// onCreate does not create the adapter, so taps that arrive before it is set are ignored.
		if (activity.adapter != null) {
			activity.adapter.onItemClick(position);
		}
	}
}
