/*
 * Closes the adapter's copy popup on click, if one exists.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final DailyReportAdapter owner;

	DismissClickListener(DailyReportAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.copyPopup != null) {
			owner.copyPopup.dismiss();
		}
	}
};
