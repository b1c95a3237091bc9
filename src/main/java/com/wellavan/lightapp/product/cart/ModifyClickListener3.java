/*
 * Opens the adapter's product detail screen in modify mode for the cart record behind the tapped
 * row. It copies the adapter's price, inventory and display flags into the intent and starts the
 * screen for a result with request code 1002. Because the adapter's context is cast to an
 * Activity, the adapter must be built with an Activity context.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;

import java.util.ArrayList;

class ModifyClickListener3 implements View.OnClickListener {
    final ProductCartAdapter2 adapter;
    final ProductCartAdapter2.ViewHolder holder;

    ModifyClickListener3(ProductCartAdapter2 adapter, ProductCartAdapter2.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The record comes from the delete icon's tag, because getView tags only that icon; this
        // listener and the delete listener share one holder, so both see the record bound last.
        JxcCacheRecord record = (JxcCacheRecord)this.holder.deleteIcon.getTag();
        Class detailClass = this.adapter.getDetailActivityClass();
        Intent intent = new Intent(this.adapter.context, detailClass);
        // The record travels twice in the intent: as pdCache and as the only element of this list
        // under selectedList.
        ArrayList selectedList = new ArrayList();
        selectedList.add(record);
        intent.putExtra("showCustomExt", true);
        intent.putExtra("pdCache", record);
        intent.putExtra("priceName", this.adapter.getPriceName());
        intent.putExtra("isShowHistory", this.adapter.isShowHistory());
        intent.putExtra("isRelInventory", this.adapter.isRelInventory());
        intent.putExtra("isProductCountCanZero", this.adapter.isProductCountCanZero());
        intent.putExtra("isProductModifyPriceCanZero", this.adapter.isProductModifyPriceCanZero());
        intent.putExtra("isCanModifyPrice", this.adapter.isCanModifyPrice());
        intent.putExtra("isShowCustomExt", this.adapter.showCustomExt);
        intent.putExtra("isJT", this.adapter.jtMode);
        // cmId is the id of the customer cache loaded for the adapter's customer id, or "" when
        // none exists; the cache is loaded once for the null check and again to read the id.
        intent.putExtra("cmId", JxcCache.getInstance(this.adapter.context).loadCmCache(this.adapter.customerId) == null ? "" : JxcCache.getInstance(this.adapter.context).loadCmCache(this.adapter.customerId).getId());
        intent.putExtra("isModify", true);
        intent.putExtra("isShowPrice", PurchaseOrderConfig.getInstance().isPriceVisible());
        intent.putExtra("isLimitPrice", this.adapter.isLimitPrice());
        intent.putExtra("selectedList", selectedList);
        ((Activity)this.adapter.context).startActivityForResult(intent, 1002);
    }
}
