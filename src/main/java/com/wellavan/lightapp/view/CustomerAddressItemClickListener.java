/*
 * Picks an address from CustomerAddressSelectActivity: the tapped row's address is posted on the
 * EventBus under "has_data", addressed to CustomerAddressSelectView, and the screen then closes.
 */
package com.wellavan.lightapp.view;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.gaea.client.event.EventBus;

class CustomerAddressItemClickListener implements AdapterView.OnItemClickListener{
	private final CustomerAddressSelectActivity activity;

	CustomerAddressItemClickListener(
			CustomerAddressSelectActivity customerAddressSelectActivity) {
		this.activity = customerAddressSelectActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes addressList directly, so the list must match the adapter rows.
		EventBus.getInstance().post("has_data",
				activity.addressList.get(position),
				CustomerAddressSelectView.class);
		activity.finish();
	}
}
