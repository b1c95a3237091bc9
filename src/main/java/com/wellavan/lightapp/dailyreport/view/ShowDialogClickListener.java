/*
 * Opens the adapter's shared comment dialog for the report at a fixed row, first recording that
 * row in owner.position.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
	final int position;
	final DailyReportAdapter3 owner;

	ShowDialogClickListener(DailyReportAdapter3 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The row is stored on the adapter before the dialog is shown, so code reading
		// owner.position afterwards sees this report.
		owner.position = position;
		FragmentManager fm = ((Activity) owner.context).getFragmentManager();
		owner.commentManager.setData(owner.reports.get(position));
		owner.commentManager.show(fm, "custom");
	}
}
