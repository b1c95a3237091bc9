/*
 * Receives the result of a customer lookup for the cart and makes one customer current when the
 * choice is clear. It updates the list and selector views, replaces the cached customer under the
 * function key, starts an order-status load for that customer id and notifies the activity. A null
 * or empty result changes nothing.
 */
package com.wellavan.lightapp.dms.order;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.dms.order.config.PurchaseOrderConfig;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.ArrayList;

class DMSOrderCartCustomerCallback implements DataLoader.CustomerCallback{

    final DMSOrderCartActivity activity;

    DMSOrderCartCustomerCallback(DMSOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCustomersLoaded(int from, final ArrayList<CustomerInfo> custInfos) {

        if (custInfos != null && custInfos.size() > 0) {
            //单个联系人，自动设置

            if (custInfos.size() == 1 || (activity.autoSelectFirst && custInfos.size() > 1)) {
                activity. cartListView.setCmCustomerInfo(custInfos.get(0));
                activity.customerSelectView.setEnabled(true);

                activity.  customerSelectView.setDMSParam("5", custInfos.get(0).id,
                        CommonUtils.isBlank(custInfos.get(0).tradeType) ? "2" : custInfos.get(0).tradeType,
                        "2");
                JxcCache.getInstance(activity.mContext).deleteCmCache(activity.functionKey);
                JxcCache.getInstance( activity.mContext).saveCmCache(JxcCache
                        .getInstance(activity.mContext).toCmCache(custInfos.get(0),activity.functionKey));

                PurchaseOrderConfig.getInstance()
                        .loadOrderStatusAsync( custInfos.get(0).id );
                // A blank tradeType falls back to "2", the same default given to setDMSParam
                // above, so the selector and the activity receive the same value.
                activity.  onCustomerChanged( custInfos.get(0).id,
                        CommonUtils.isBlank(custInfos.get(0).tradeType)?"2":custInfos.get(0).tradeType);
            }
        }
    }
}
