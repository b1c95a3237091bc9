/*
 * Dismisses the owning DailyReportAdapter3's popup on click; it does nothing when that popup is
 * null.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	final DailyReportAdapter3 owner;
	
	PopupDismissListener(DailyReportAdapter3 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.popup != null)
			owner.popup.dismiss();
	}
}
