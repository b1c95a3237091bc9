/*
 * Click handler that makes CXDFHWRecordsActivity reload its records list.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class CXDFHWRecordsClickListener implements View.OnClickListener {
	final CXDFHWRecordsActivity activity;

	CXDFHWRecordsClickListener(CXDFHWRecordsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reload();
	}

}
