/*
 * Click handler that calls CXDFHWActivity.next() and adds no checks of its own.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class CXDFHWNextClickListener implements View.OnClickListener {

	final CXDFHWActivity activity;

	CXDFHWNextClickListener(CXDFHWActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		 activity.next();
	}

}
