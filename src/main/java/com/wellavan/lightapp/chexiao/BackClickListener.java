/*
 * Forwards a click on its view to the back method of the CXDFHWActivity it was constructed with.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CXDFHWActivity activity;
	BackClickListener(CXDFHWActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
