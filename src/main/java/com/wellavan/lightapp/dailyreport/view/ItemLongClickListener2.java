/*
 * A long press opens the adapter's copy popup for the pressed view; returning false marks the long
 * press as not consumed.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

class ItemLongClickListener2 implements View.OnLongClickListener {
	final DailyReportAdapter owner;

	ItemLongClickListener2(DailyReportAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View view) {
		owner.showCopyPopup(owner.context, view);
		return false;
	}
}
