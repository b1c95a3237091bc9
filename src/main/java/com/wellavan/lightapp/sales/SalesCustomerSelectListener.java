/*
 * Receives customer selections from CustomerSelectView on behalf of SalesListActivity;
 * onCustomerSelected performs no work on the activity.
 */
package com.wellavan.lightapp.sales;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.CustomerSelectView;

class SalesCustomerSelectListener implements CustomerSelectView.OnCustomerSelectListener {
	final SalesListActivity activity;

	SalesCustomerSelectListener(SalesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCustomerSelected(CustomerInfo customer) {
	}
}
