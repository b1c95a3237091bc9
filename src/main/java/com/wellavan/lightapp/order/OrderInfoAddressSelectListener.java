/*
 * Copies a picked customer address into the order form's contact name, phone, address detail and
 * full address fields.
 */
package com.wellavan.lightapp.order;

import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.view.CustomerAddressSelectView;

class OrderInfoAddressSelectListener implements CustomerAddressSelectView.AddressSelectListener {
	final OrderInfoActivity activity;

	OrderInfoAddressSelectListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddressSelected(CustomerAddress result) {
		// Each field falls back to an empty string when the whole selection is null or that part
		// is null, so none of the four fields is left null after a selection.
		activity.contactName = result == null ? "" : result.contactName == null ? ""
				: result.contactName;
		activity.contactPhone = result == null ? "" : result.contactPhone == null ? ""
				: result.contactPhone;
		activity.addressDetail = result == null ? "" : result.addressDetail == null ? ""
				: result.addressDetail;
		activity.fullAddress = result == null ? ""
				: result.getFullAddress() == null ? "" : result.getFullAddress();
	}
}
