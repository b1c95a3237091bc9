/*
 * Confirms at once when a department node is selected, by clicking the activity's confirm button
 * in code; the node argument is not read here.
 */
package com.wellavan.lightwork.directory;

import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightwork.directory.adapter.SelectAdapter;

class DirectoryCheckedItemListener implements SelectAdapter.OnItemSelectedListener {
	final DirectoryDepartmentSelectHandler handler;
	DirectoryCheckedItemListener(DirectoryDepartmentSelectHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemSelected(DepartmentNode node) {
		handler.activity.confirmButton.performClick();
	}
}
