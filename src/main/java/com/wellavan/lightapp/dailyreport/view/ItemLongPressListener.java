/*
 * Opens the adapter's copy popup for a long-pressed view and reports the long press as not
 * consumed by returning false.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

class ItemLongPressListener implements View.OnLongClickListener {

	final DailyReportAdapter owner;

	ItemLongPressListener(DailyReportAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View view) {
		owner.showCopyPopup(owner.context, view);
		return false;
	}
}
