/*
 * Closes the activity's copy popup when clicked; if no popup exists, the click is ignored.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	final ReportWithCommentActivity activity;

	PopupDismissClickListener(ReportWithCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.copyPopup != null) {
			activity.copyPopup.dismiss();
		}
	}

}
