/*
 * Opens the owner adapter's copy popup on a long press of a view.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
	final DailyReportAdapter3 owner;

	ItemLongClickListener(DailyReportAdapter3 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		owner.showCopyPopup(owner.context, v);
		// Returning false leaves the long press unconsumed, so a normal click may still follow.
		return false;
	}
}
