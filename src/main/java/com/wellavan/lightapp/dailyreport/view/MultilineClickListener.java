/*
 * Forwards clicks on a DailyMultilineTextView to its optional clickListener, passing the clicked
 * view along.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

class MultilineClickListener implements View.OnClickListener {
	final DailyMultilineTextView view;

	MultilineClickListener(DailyMultilineTextView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.clickListener != null) {
			view.clickListener.onClick(v);
		}
	}
}
