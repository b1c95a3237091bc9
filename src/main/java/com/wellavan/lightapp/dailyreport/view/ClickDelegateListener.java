/*
 * Forwards a click on a DailyBusinessSumView to that view's sumClickListener, which is read at
 * click time and skipped while it is null.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

class ClickDelegateListener implements View.OnClickListener {
	final DailyBusinessSumView view;

	ClickDelegateListener(DailyBusinessSumView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.sumClickListener != null) {
			view.sumClickListener.onClick();
		}
	}
}
