/*
 * Closes the activity's popup on a click.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
	final NewKaoQinActy activity;
 
	DismissPopupClickListener(NewKaoQinActy acty) {
		this.activity = acty;
	}

	@Override
	public void onClick(View v) {
		// The null check covers a popup never created, and isShowing skips one already closed.
		if (this.activity.popup != null && this.activity.popup.isShowing()) {
			this.activity.popup.dismiss();
		}
	}
}
