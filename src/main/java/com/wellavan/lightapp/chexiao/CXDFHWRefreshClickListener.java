/*
 * Click handler that calls CXDFHWActivity.refresh() on each click.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class CXDFHWRefreshClickListener implements View.OnClickListener {

	final CXDFHWActivity activity;

	CXDFHWRefreshClickListener(CXDFHWActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refresh();
	}

}
