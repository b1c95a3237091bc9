/*
 * Ends the single-select screen with the tapped employee, reading it from the items the adapter
 * currently shows, which may be a filtered list.
 */
package com.wellavan.lightwork.directory;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;

class DirectorySelectItemClickListener implements AdapterView.OnItemClickListener {
	final DirectorySelectSingleModeActivity activity;
	DirectorySelectItemClickListener(DirectorySelectSingleModeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<ContactInfo> employees = activity.employeeAdapter.getItems();
		// One row is taken off for the list's single header, so position 1 maps to employee 0.
		int index = position-1;
		// Rows past the last employee are ignored and the screen stays open.
		if (index < employees.size()) {
			ContactInfo contact = employees.get(index);
			activity.finishWithResult(contact);
		}
	}
}
