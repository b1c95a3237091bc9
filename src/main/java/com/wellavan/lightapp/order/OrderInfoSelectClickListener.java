/*
 * Clicking the order-type selector only triggers the activity's loadOrderTypes.
 */
package com.wellavan.lightapp.order;

import com.wellavan.lightapp.view.BaseSelectViewNew;

class OrderInfoSelectClickListener implements BaseSelectViewNew.ClickListener {
	final OrderInfoActivity activity;

	OrderInfoSelectClickListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.loadOrderTypes();
	}

}
