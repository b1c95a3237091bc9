/*
 * Reacts to the customer selection view. Clearing the selection empties the shared cart's items
 * and refreshes the total, while dismissing it does nothing.
 */
package com.wellavan.lightapp.syorder;

import com.wellavan.lightapp.syorder.view.SyCustomerSelectView;

class CartSelectViewListener implements SyCustomerSelectView.OnSelectViewListener {
	final SyOrderCartActivity activity;

	CartSelectViewListener(SyOrderCartActivity context) {
		activity = context;
	}

	@Override
	public void onSelectDismissed() {
	}

	@Override
	public void onSelectCleared() {
		SyOrderCart.getInstance().clearItems();
		activity.refreshTotal();
	}
}
