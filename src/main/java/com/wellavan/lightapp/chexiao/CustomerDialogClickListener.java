/*
 * Answers the dialog shown when the order screen has cached data under its cacheId. The first
 * button keeps the cached products and restores a customer, then refreshes the product list and
 * the totals. The second clears both caches, and when the screen was opened from a customer it
 * rebuilds the customer cache from the Intent extras "cmId" and "cmName".
 */
package com.wellavan.lightapp.chexiao;

import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.CartRecord;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

class CustomerDialogClickListener implements ConfirmDialog.ButtonClickListener {
    final CXJQDHActivity activity;

    CustomerDialogClickListener(CXJQDHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the switch, so pressing either button marks the cache check as done.
        this.activity.cacheChecked = true;

        switch (v.getId()) {
            case R.id.button1:
                CartRecord cmCache;
                // A customer id in the Intent takes priority over the customer stored in the
                // cache. The "" + concatenation makes both fields non-null strings.
                if (!TextUtils.isEmpty(this.activity.getIntent().getStringExtra("cmId"))) {
                    CustomerInfo customerInfo = new CustomerInfo();
                    customerInfo.id = "" + this.activity.getIntent().getStringExtra("cmId");
                    customerInfo.name = "" + this.activity.getIntent().getStringExtra("cmName");
                    // toCmCache builds a record under this screen's cacheId from the Intent
                    // customer.
                    cmCache = JxcCache.getInstance(this.activity.mContext).toCmCache(customerInfo, this.activity.cacheId);
                } else {
                    cmCache = JxcCache.getInstance(this.activity.mContext).loadCmCache(this.activity.cacheId);
                    if (cmCache == null) cmCache = null;
                }

                // With no customer from either source, the customer view is left as it is, but
                // products and totals are still refreshed below.
                if (cmCache != null) {
                    this.activity.customerSelectView.setCmCustomerInfo(JxcCache.getInstance(this.activity.mContext).fromCmCache(cmCache));
                    // Deleting and then saving replaces whatever was stored under cacheId with the
                    // chosen record.
                    JxcCache.getInstance(this.activity.mContext).deleteCmCache(this.activity.cacheId);
                    JxcCache.getInstance(this.activity.mContext).saveCmCache(cmCache);
                }

                this.activity.refreshProductList();
                this.activity.refreshTotal();
                break;
            case R.id.button2:
                JxcCache.getInstance(this.activity.mContext).deleteCmCache(this.activity.cacheId);
                JxcCache.getInstance(this.activity.mContext).deletePdCachesByU(this.activity.cacheId);
                // When the screen was not opened from a customer, the cleared screen is not
                // refreshed here.
                if (this.activity.fromCustomer) {
                    CustomerInfo info = new CustomerInfo();
                    info.id = this.activity.getIntent().getStringExtra("cmId");
                    info.name = this.activity.getIntent().getStringExtra("cmName");
                    this.activity.customerSelectView.setCmCustomerInfo(info);
                    // Saving right away means the Intent customer is cached under cacheId, just as
                    // a customer picked later would be.
                    JxcCache.getInstance(this.activity.mContext).saveCmCache(JxcCache.getInstance(this.activity.mContext).toCmCache(info, this.activity.cacheId));
                    this.activity.refreshProductList();
                    this.activity.refreshTotal();
                }
        }

    }
}
