/*
 * Opens the CXDFHWRecordsActivity list from CXDFHWActivity.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;

class CXDFHWRecordsOpenListener implements View.OnClickListener {

	final CXDFHWActivity activity;

	CXDFHWRecordsOpenListener(CXDFHWActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.mContext, CXDFHWRecordsActivity.class);
		// The current activity is not finished, so pressing back returns to it.
		activity.startActivity(intent);
	}

}
