/*
 * Handles a newly selected customer on the cart screen by replacing the cached customer for this
 * function and refreshing the screen. Runs in order: clear the customer and unmarked product
 * caches, save the new customer, point the customer view at its code and trade type, then refresh
 * the cart and load that customer's sales permissions.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.dms.chepuxiaoshou.manager.SalesPermissionManager;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

/**
 * 客户切换的回调处理事件监听器
 */
class CartCustomerChangeListener implements
        CustomerSelectView_Vertical.OnCustomerSelectListener {
    final DMSCPCartActivity cartActivity;

    CartCustomerChangeListener(DMSCPCartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    @Override
    public void onCustomerSelected(CustomerInfo customer) {
        //1.清空缓存
        JxcCache.getInstance(cartActivity.mContext).deleteCmCache(cartActivity.functionId);
        // The old customer's cache is removed before the new one is saved, so only the new
        // customer stays cached for this functionId.
        JxcCache.getInstance(cartActivity.mContext).deleteUnmarkedPdCaches(cartActivity.functionId);

        //2.设置员工的选择的用户
        JxcCache.getInstance(cartActivity.mContext).saveCmCache(JxcCache.getInstance(cartActivity.mContext).toCmCache(customer, cartActivity.functionId));

        //3.设置客户信息
        cartActivity.customerView.setDMSParam("5", customer.code, CommonUtils.isBlank(customer.tradeType)? "2" : customer.tradeType, "2");
        cartActivity.customerView.setEnabled(true);
        // Permissions for the new customer code are loaded before refreshCustomer runs.
        SalesPermissionManager.getInstance().loadPermissions(customer.code);

        //4.刷新界面
        cartActivity.refreshCustomer(customer.code, CommonUtils.isBlank(customer.tradeType)? "2" : customer.tradeType);

        // Runs loadPermissions again with the same code, after refreshCustomer has returned.
        SalesPermissionManager.getInstance().loadPermissions(customer.code); //更新用户权限
    }
}
