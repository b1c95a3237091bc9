/*
 * Alternate customer-lookup callback that touches only the selector view. It shows the first
 * customer when the result is single or autoSelectFirst allows it, and clears the selection when
 * the result is null or empty. Unlike the main customer callback, it writes no cache and does not
 * notify the activity.
 */
package com.wellavan.lightapp.dms.order;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.ArrayList;

class DMSOrderCartCustomerFallbackCallback implements DataLoader.CustomerCallback{
    final DMSOrderCartActivity activity;
    DMSOrderCartCustomerFallbackCallback(DMSOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // no-op
    }

    @Override
    public void onCustomersLoaded(int from, ArrayList<CustomerInfo> customerInfos) {
        if (customerInfos != null && customerInfos.size() > 0) {
            //单个联系人，自动设置
            if (customerInfos.size() == 1 ||( activity.autoSelectFirst && customerInfos.size() > 1)) {
                activity.customerSelectView.setCmCustomerInfo(customerInfos.get(0));
            }
        } else {
            activity.customerSelectView.clearSelection();
        }

    }
}
