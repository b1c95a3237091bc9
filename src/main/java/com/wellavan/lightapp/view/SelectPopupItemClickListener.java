/*
 * Handles taps in SelectPopup's list. The ListView has already toggled the tapped row's check
 * before this listener runs.
 */
package com.wellavan.lightapp.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * In a single pick, a tap on an item takes it and closes the list; in a multiple pick the list
 * only toggles the item's check.
 */
class SelectPopupItemClickListener implements AdapterView.OnItemClickListener {
	private final SelectPopup popup;

	SelectPopupItemClickListener(SelectPopup popup) {
		this.popup = popup;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In single mode the tapped row is now the only checked one, so getCheckedItems holds just
		// that item. In multiple mode nothing happens here.
		if (!popup.selectView.multiple) {
			popup.selectView.onPicked(popup.getCheckedItems());
			popup.dismiss();
		}
	}
}
