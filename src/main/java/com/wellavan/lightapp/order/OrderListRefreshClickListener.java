/*
 * Click listener that reloads the order list through loadData(true), the same call the
 * pull-to-refresh makes.
 */
package com.wellavan.lightapp.order;

import android.view.View;

class OrderListRefreshClickListener implements View.OnClickListener {
	final OrderListActivity activity;

	OrderListRefreshClickListener(final OrderListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadData(true);
	}
}
