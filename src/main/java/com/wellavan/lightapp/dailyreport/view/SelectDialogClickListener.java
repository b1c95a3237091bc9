/*
 * Opens the adapter's comment dialog for a report: it records the row position on the adapter,
 * sets the report as the dialog's target and shows it under the tag "custom".
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

import com.wellavan.lightapp.dailyreport.model.ReportItem;

class SelectDialogClickListener implements View.OnClickListener {
	final DailyReportAdapter owner;
	final int position;
	final ReportItem contact;

	SelectDialogClickListener(DailyReportAdapter owner, int position,
			ReportItem contact) {
		this.owner = owner;
		this.position = position;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		// Written to a shared adapter field, replacing any position stored by an earlier tap.
		owner.position = position;
		FragmentManager fmanager = ((Activity) owner.context).getFragmentManager();
		owner.commentSubmitter.setComment(contact);
		owner.commentSubmitter.show(fmanager, "custom");
	}
}
