/*
 * Fills in a default delivery address on the save screen once the customer's addresses have
 * loaded. Only a load with source 1 and a non-empty list is used. It applies only when the
 * screen's address id, contact name, receiving address and phone are all empty, so an address that
 * is already partly or fully set is never overwritten.
 */
package com.wellavan.lightapp.returngoods;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.List;

class SaveOrderSelectCallback implements DataLoader.CustomerLoadListener {

    final CustomerReturnGoodsSaveOrderActivity activity;

    SaveOrderSelectCallback(CustomerReturnGoodsSaveOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinished(int loadSource, List<CustomerAddress> addresses,
                  CustomerAddress address) {
        if (1 == loadSource) {
            if (addresses != null && addresses.size() > 0) {
                // only fill in the address when none has been set yet
                if (CommonUtils.isEmpty(activity.addressId)
                        && CommonUtils.isEmpty(activity.contactName)
                        && CommonUtils.isEmpty(activity.receiveAddress)
                        && CommonUtils.isEmpty(activity.contactPhone)) {
                    // The address passed in by the loader is preferred; when it is null the first
                    // list entry is used, so a list [X, Y] with no passed address fills in X.
                    if (address == null) {
                        address = addresses.get(0);
                    }
                    activity.addressId = address.id;
                    activity.contactName = address.contactName;
                    activity.receiveAddress = address.address;
                    activity.contactPhone = address.contactPhone;
                    // Runs after all four fields are assigned, so the display shows one consistent
                    // address.
                    activity.updateAddress();
                }
            }
        }
    }

}
