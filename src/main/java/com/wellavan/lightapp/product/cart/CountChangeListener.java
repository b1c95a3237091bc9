/*
 * Keeps a suggested-order cart record's quantity in step with the count view in its row. The
 * product comes from the cart icon's tag, and the record is found by product and unit id. A count
 * typed for a product not in the cart is not stored anywhere. After each change the presenter,
 * when one is set, is given the current cart size.
 */
package com.wellavan.lightapp.product.cart;

import android.widget.ImageView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

class CountChangeListener implements CountView.CountViewListener {
    final SuggestOrderAdapter adapter;
    final ImageView ivCart;

    CountChangeListener(SuggestOrderAdapter adapter, ImageView ivCart) {
        this.adapter = adapter;
        this.ivCart = ivCart;
    }

    @Override
    public void onUnitChanged(CountView cv, OfflineUnit unit) {
    }

    @Override
    public void onCountChanged(CountView cv, String count) {
        ProductInfo pInfo = (ProductInfo) this.ivCart.getTag();
        JxcCacheRecord cartItem = this.adapter.findCartItem(pInfo.getProductId(), pInfo.getUnitId());
        if (cartItem != null) {
            cartItem.setQuantity(CommonUtils.parseDoubleOrNull(count));
        }
        // The presenter is optional. It receives the number of cart records, not the count just
        // typed.
        if(this.adapter.presenter!=null){
        	this.adapter.presenter.onCountChanged(this.adapter.getCartItems().size());
        }
    }
}
