/*
 * Copies the chosen address's contact name, address, phone and region into DMSCGOrderInfoActivity,
 * so none of those fields ends up null.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.view.CustomerAddressSelectView;

// 地址选择回调：维护收货人信息
class OrderInfoAddressCallback implements CustomerAddressSelectView.AddressSelectListener {
    final DMSCGOrderInfoActivity activity;

    OrderInfoAddressCallback(DMSCGOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(CustomerAddress address) {
        // A null address blanks all four fields, while a null part becomes "" on its own. For
        // example, an address with a phone but no region sets region to "" and keeps the phone.
        this.activity.contactName = (address == null
                ? ""
                : (address.contactName == null ? "" : address.contactName));
        this.activity.address = (address == null
                ? ""
                : (address.address == null ? "" : address.address));
        this.activity.phone = (address == null
                ? ""
                : (address.phone == null ? "" : address.phone));
        this.activity.region = (address == null
                ? ""
                : (address.getRegion() == null ? "" : address.getRegion()));
    }
}
