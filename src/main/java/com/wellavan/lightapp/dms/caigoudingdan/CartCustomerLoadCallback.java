/*
 * Decides how the cart's customer area is shown once the customer list has loaded. A null or empty
 * list hides the llCustomer block. Exactly one customer is selected automatically, locked and
 * written to the customer cache. Two or more customers enable the picker and pass it its data
 * parameters.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

import java.util.ArrayList;

// 客户选择加载完成回调
class CartCustomerLoadCallback implements DataLoader.DataCallback {
    final DMSCGOrderCartActivity activity;

    CartCustomerLoadCallback(DMSCGOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataStart() {
    }

    @Override
    public void onDataLoaded(int totalCount, ArrayList<CustomerInfo> customers) {
        if (customers != null && customers.size() > 0) {
            this.activity.findViewById(R.id.llCustomer).setVisibility(View.VISIBLE);
            if (customers.size() == 1) {
                // 只有一个客户，自动选中并禁用切换
                this.activity.customerSelectView.setCmCustomerInfo(customers.get(0));
                this.activity.customerSelectView.setEnabled(false);
                // Deleting first and then saving leaves one cached customer under the function
                // key, replacing whatever was stored before.
                JxcCache.getInstance(this.activity.mContext).deleteCmCache(this.activity.function);
                JxcCache.getInstance(this.activity.mContext)
                        .saveCmCache(JxcCache.getInstance(this.activity.mContext)
                                .toCmCache(customers.get(0), this.activity.function));
                return;
            }
            // 多个客户，启用切换并设置数据参数
            this.activity.customerSelectView.setEnabled(true);
            this.activity.customerSelectView.setDMSParam(
                    "6", null, null, null);
            return;
        }
        // Reached only when the list is null or empty.
        this.activity.findViewById(R.id.llCustomer).setVisibility(View.GONE);
    }
}
