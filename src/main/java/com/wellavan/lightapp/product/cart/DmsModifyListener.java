/*
 * Click handler for a DMS cart row's modify area that opens the adapter's detail activity to edit
 * one cart record. The record is read from the delete icon's tag, which getView resets on every
 * bind, so the handler follows the row's current item. Pricing, inventory and display flags come
 * from the adapter's overridable methods and travel as extras. The result returns to the hosting
 * activity under request code 1002, so the adapter's context must be an Activity.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class DmsModifyListener implements View.OnClickListener {
    final DmsProductCartAdapter adapter;
    final DmsProductCartAdapter.DmsViewHolder holder;

    DmsModifyListener(DmsProductCartAdapter adapter, DmsProductCartAdapter.DmsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        JxcCacheRecord mCartItem = (JxcCacheRecord) holder.deleteView.getTag();
        Class<?> cls = adapter.getDetailActivity();
        Intent intent = new Intent(adapter.context,
                cls);
        List<JxcCacheRecord> list = new ArrayList<>();
        list.add(mCartItem);
        // Only a printed flag that is true sends the record under the gift key with modify type 2;
        // a null or false flag uses the plain key with modify type 1.
        if (mCartItem.getPrinted() != null && mCartItem.getPrinted()) {
            intent.putExtra("pdCacheGift", mCartItem);
            intent.putExtra("modifyType", "2");
        } else {
            intent.putExtra("pdCache", mCartItem);
            intent.putExtra("modifyType", "1");
        }
        intent.putExtra("priceName", adapter.getPriceName());
        intent.putExtra("isShowHistory", adapter.isShowHistory());
        intent.putExtra("isRelInventory", adapter.isRelInventory());
        intent.putExtra("isProductCountCanZero",
                adapter.isProductCountCanZero());
        intent.putExtra("isProductModifyPriceCanZero", adapter.isProductModifyPriceCanZero());
        intent.putExtra("isCanModifyPrice", adapter.canModifyPrice());
        intent.putExtra("isLimitPrice", adapter.isLimitPrice());
        intent.putExtra("isJT", adapter.isJt);
        // The id comes from the cached cm record loaded for the adapter's function key.
        intent.putExtra("cmId",
                JxcCache.getInstance(adapter.context).loadCmCache(adapter.function).getId());
        intent.putExtra("isModify", true);
        intent.putExtra("isShowPrice", adapter.isShowPrice());
        intent.putExtra("selectedList",
                (Serializable) list);
        ((Activity) adapter.context).startActivityForResult(intent, 1002);
    }
}
