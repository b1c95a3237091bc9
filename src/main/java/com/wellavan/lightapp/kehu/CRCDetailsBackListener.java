/*
 * Forwards a click on its view to the details activity's back(), holding that activity for its
 * lifetime.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class CRCDetailsBackListener implements View.OnClickListener {
	final CRCDetailsActivity activity;

	CRCDetailsBackListener(CRCDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
