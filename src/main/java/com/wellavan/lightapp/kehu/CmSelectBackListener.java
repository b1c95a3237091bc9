/*
 * Sends a click on its view to the customer picker's back(), keeping that activity for its
 * lifetime.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class CmSelectBackListener implements View.OnClickListener {
	final OfflineCmSelectActivity activity;

	CmSelectBackListener(OfflineCmSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
