/*
 * Passes the code of the customer picked on the cart page to applyCustomerCode on the cart
 * activity.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

/**
 * 处理购物车页面客户选择回调的事件监听器
 */
class CartCustomerSelectListener implements
        CustomerSelectView_Vertical.OnCustomerSelectListener {
    final DMSCPCartActivity cartActivity;

    CartCustomerSelectListener(DMSCPCartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    @Override
    public void onCustomerSelected(CustomerInfo customer) {
        // A null customer is passed on as a null code rather than dereferenced.
        this.cartActivity.applyCustomerCode(customer == null ? null
                : customer.code);
    }
}
