/*
 * Drives the address list of CustomerAddressSelectActivity from a customer address load: a
 * progress dialog shows on start, and on finish the list is replaced and the adapter refreshed.
 */
package com.wellavan.lightapp.view;

import java.util.List;

import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.kehu.detail.DataLoader.CustomerLoadListener;

class CustomerAddressLoadCallback implements CustomerLoadListener{
	CustomerAddressLoadCallback(CustomerAddressSelectActivity customerAddressSelectActivity) {
		super();
		this.activity = customerAddressSelectActivity;
	}

	private final CustomerAddressSelectActivity activity;

	public void onLoadFinished(int statuCode, List<CustomerAddress> thedata,
			CustomerAddress def) {
		activity.dismissProgressDialog();
		// Clearing first means a status other than 1 or null data leaves an empty list, not stale
		// rows; the default address is unused here.
		activity.addressList.clear();
		if (statuCode == 1 && thedata != null)
			activity.addressList.addAll(thedata);
		activity.adapter
				.notifyDataSetChanged();
		
	}

	public void onLoadStart() {
		activity.showProgressDialog("");
	}
}
