/*
 * Shows the order chosen in the order selection dialog on the detail screen by passing it to
 * showOrder.
 */
package com.wellavan.lightapp.syorder;

import com.wellavan.lightapp.syorder.model.SalesOrder;

class DetailItemListener implements SyOrderDialog.OnOrderSelectListener {
	final SyOrderDetailActivity activity;

	DetailItemListener(SyOrderDetailActivity context) {
		activity = context;
	}

	@Override
	public void onOrderSelected(SalesOrder salesOrder) {
		activity.showOrder(salesOrder);
	}
}
