/*
 * Passes a click on whichever view it is attached to straight to the list activity's search
 * method.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

class ActionClickListener implements
		android.view.View.OnClickListener {

	final CXRecordsListBaseActy activity;

	ActionClickListener(CXRecordsListBaseActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onClick(View view) {
		activity.search();
	}
}
