/*
 * Click listener that reloads the sales list by calling the activity's refresh method.
 */
package com.wellavan.lightapp.sales;

import android.view.View;

class SalesListRefreshClickListener implements View.OnClickListener {
	final SalesListActivity activity;

	SalesListRefreshClickListener(SalesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refresh();
	}
}
