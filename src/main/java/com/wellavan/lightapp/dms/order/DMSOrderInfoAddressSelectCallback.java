/*
 * Copies a chosen customer address into the order-info activity's receiver name, phone, address
 * text and address id. A null address, or any null field within it, becomes an empty string, so
 * none of the four fields is left null.
 */
package com.wellavan.lightapp.dms.order;

import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.view.CustomerAddressSelectView;

class DMSOrderInfoAddressSelectCallback implements CustomerAddressSelectView.AddressSelectListener{
    final DMSOrderInfoActivity activity;

    DMSOrderInfoAddressSelectCallback( DMSOrderInfoActivity DMSOrderInfoActivity) {
        this.activity = DMSOrderInfoActivity;
    }

    @Override
    public void onAddressSelected(CustomerAddress address) {
        activity.receiverName = address == null ? "" : address.linkman == null ? ""
                : address.linkman;
        activity.receiverPhone = address == null ? "" : address.phone == null ? ""
                : address.phone;
        activity.receiverAddress = address == null ? "" : address.address == null ? ""
                : address.address;
        // A null selection therefore blanks all four receiver fields at once.
        activity.addressId = address == null ? "":address.getId() == null ? "" : address.getId();
    }
}
