/*
 * Reacts to a customer being picked in the vertical customer selector. The activity is told the
 * chosen customer id, then the cached customer record under CUSTOMER_KEY is cleared and replaced
 * by a new record built from the picked customer.
 */
package com.wellavan.lightapp.returngoods;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

class CustomerSelectCallback implements CustomerSelectView_Vertical.OnCustomerSelectListener {

    final CustomerReturnGoodsAddActy activity;

    CustomerSelectCallback(CustomerReturnGoodsAddActy activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomerSelected(CustomerInfo customer) {
        activity.selectCustomer(customer.id);
        // Clearing before saving leaves the cache with only the newly picked customer for this
        // key.
        JxcCache.getInstance(activity.mContext)
                .clearCustomer(CustomerReturnGoodsAddActy.CUSTOMER_KEY);
        JxcCache.getInstance(activity.mContext)
                .save(JxcCache.getInstance(activity.mContext)
                        .createCustomerRecord(customer, CustomerReturnGoodsAddActy.CUSTOMER_KEY));
    }
}
