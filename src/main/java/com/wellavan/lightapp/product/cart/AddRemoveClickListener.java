/*
 * Toggles a suggested-order product in or out of the adapter's cart when its row's cart area is
 * tapped. The product is read from the cart icon's tag, which SuggestOrderAdapter.getView sets on
 * every bind. If a cart record matches on product and unit id, every record with that product id
 * is removed. Otherwise a new record is built from the product and its offline unit and appended.
 * The adapter is then redrawn either way.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.ImageView;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductInfo;

class AddRemoveClickListener implements View.OnClickListener {
    final SuggestOrderAdapter adapter;
    final ImageView ivCart;

    AddRemoveClickListener(SuggestOrderAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.ivCart = imageView;
    }

    @Override
    public void onClick(View v) {
        ProductInfo productInfo = (ProductInfo) this.ivCart.getTag();
        // Only the add branch uses this unit, and it dereferences it, so a product being added
        // must have its unit in the offline cache.
        OfflineUnit unit = ProductOfflineCache.getInstance(this.adapter.getContext()).getUnitById(productInfo.getUnitId());
        if (this.adapter.findCartItem(productInfo.getProductId(), productInfo.getUnitId()) != null) {
            this.adapter.removeCartItemsByCode(productInfo.getProductId());
        }else {
            JxcCacheRecord newItem = new JxcCacheRecord();
            newItem.setCode(productInfo.getProductId());
            newItem.setCode(productInfo.getId());
            newItem.setBarcode(unit.getName());
            newItem.setRemark(unit.getId());
            newItem.setName(productInfo.getSuggestQuantity());
            this.adapter.getCartItems().add(newItem);
        }
        // This redraws rows so the checkbox icon and the count field follow the new cart state.
        // SuggestOrderAdapter's override of this call also reports the new cart size to the
        // presenter.
        this.adapter.notifyDataSetChanged();
    }
}
