/*
 * Forwards clicks on the order list's select view to the activity's onSelectViewClick handler.
 */
package com.wellavan.lightapp.order;

import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;

class OrderListSelectClickListener implements BaseSelectViewNew_vertical.ClickListener {
	final OrderListActivity activity;

	OrderListSelectClickListener(final OrderListActivity activity) {
		this.activity = activity;
	}

	public void onClick() {
		activity.onSelectViewClick();
	}
}
