/*
 * Click listener that sends the list activity back through its back() method.
 */
package com.wellavan.lightapp.order;

import android.view.View;

class FaHuoListBackListener implements View.OnClickListener {
	final FaHuoListActivity activity;

	FaHuoListBackListener(final FaHuoListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.back();
	}
}
