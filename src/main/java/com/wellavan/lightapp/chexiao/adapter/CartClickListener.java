/*
 * Toggles a product in the adapter's cart when its checkbox area is tapped. It reads the product
 * from the ImageView tag that getView sets and builds a new cart record whose code is the product
 * id. It then removes the existing cart entry for that id, or appends the new record if there is
 * none, and refreshes the list.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.view.View;
import android.widget.ImageView;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductInfo;

class CartClickListener implements View.OnClickListener {
    final ReturnProductAdapter adapter;
    final ImageView imageView;

    CartClickListener(ReturnProductAdapter returnProductAdapter, ImageView ivCart) {
        this.adapter = returnProductAdapter;
        this.imageView = ivCart;
    }

    @Override
    public void onClick(View v) {
        JxcCacheRecord record = new JxcCacheRecord();
        record.setCode(((ProductInfo) imageView.getTag()).getId());
        // The one unit returned for the product seeds all three unit id/name pairs
        // (barcode/remark, status/memo, location/batchNo). The Zc, Hh and Th data listeners later
        // overwrite one pair each.
        OfflineUnit unit = ProductOfflineCache.getInstance(adapter.getContext()).getUnitOrDefault(record.getCode());
        record.setBarcode(unit.getName());
        record.setRemark(unit.getId());


        record.setStatus(unit.getName());
        record.setMemo(unit.getId());

        record.setLocation(unit.getName());
        record.setBatchNo(unit.getId());

        // The record is built before this check, so when the product is already selected it is
        // simply dropped.
        JxcCacheRecord selectCacheTemp = adapter.findFirstCartItem(record.getCode());

        if (selectCacheTemp != null) {
            adapter.removeCartItemByCode(record.getCode());
        } else {
            adapter.getCartItems().add(record);
        }
        adapter.notifyDataSetChanged();
    }
}
