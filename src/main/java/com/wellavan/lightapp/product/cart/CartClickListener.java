/*
 * Toggles a product in and out of the adapter's shared cart list when its row's cart area is
 * tapped. Each tap builds two candidate records for the product held in the checkbox tag: a sale
 * record priced through PriceUtils, and a gift record priced at zero and flagged printed. Each
 * record is checked on its own. A record is added when no match exists, and matching records are
 * removed when one does. notifyDataSetChanged then redraws the list and updates the count.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

class CartClickListener implements View.OnClickListener {

    final SelectPdAdapterDms adapter;

    final CheckBox checkBox;

    CartClickListener(SelectPdAdapterDms selectPdAdapterDms, CheckBox checkBox) {
        adapter = selectPdAdapterDms;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        JxcCacheRecord aCartItem = new JxcCacheRecord();
        ProductInfo product = (ProductInfo) checkBox.getTag();

        aCartItem.setCode(product.getId());
        // The price is calculated while the record holds only its code, so no unit or quantity has
        // been set on it yet.
        aCartItem.setPrice(PriceUtils.calcItemValueWithFlag(aCartItem, product, false));

        JxcCacheRecord aCartItem2 = new JxcCacheRecord();
        aCartItem2.setCode(product.getId());
        aCartItem2.setPrice(0D);
        aCartItem2.setPrinted(true); //如果赠送是true，就可以将赠送与普通商品进行区分；
        // 以上代码构建普通商品Record，并设置一个赠品

        OfflineUnit defaUnit = ProductOfflineCache.getInstance(adapter.getContext()).getUnitOrDefault(aCartItem.getCode());//商品中设置的基本单位；
        // When unit changes are allowed and the product carries a unit, the sale record takes the
        // product's own unit. Otherwise both records take the default unit from the offline cache.
        if (adapter.modifyAllowed && product.getUnitName() != null) {  // 允许改单位
            aCartItem.setBarcode(product.getUnitBarcode());
            aCartItem.setRemark(product.getUnitId());
            // Simple class names are compared, so this matches only an adapter whose class is
            // exactly SelectPdAdapterDms. For a subclass, the else branch sets the sale record's
            // unit again and leaves the gift record with no barcode or remark.
            if (adapter.getClass().getSimpleName().equals(SelectPdAdapterDms.class.getSimpleName())) {
                aCartItem2.setBarcode(defaUnit.getBarcode());
                aCartItem2.setRemark(defaUnit.getId());
            } else {
                aCartItem.setBarcode(product.getUnitBarcode());
                aCartItem.setRemark(product.getUnitId());
            }
        } else {
            aCartItem.setBarcode(defaUnit.getBarcode());
            aCartItem.setRemark(defaUnit.getId());
            aCartItem2.setBarcode(defaUnit.getBarcode());
            aCartItem2.setRemark(defaUnit.getId());
        }

        // The check is by product code, so a second tap on a product that is already in the cart
        // removes its sale records instead of adding a duplicate.
        if (adapter.findFirstCartItem(aCartItem.getCode()) != null) {  // 移除
            adapter.removeCartItemsByCode(aCartItem.getCode());
        } else {
            adapter.getCartItems().add(aCartItem);//普通商品；
        }

        // The gift record is found with the gift flag set to true and is toggled on its own, so
        // sale and gift can each be added or removed in the same tap.
        if (adapter.findCartItem(aCartItem2.getCode(), true) != null) {  // 移除
            adapter.removeCartItems(aCartItem2.getCode(), true);
        } else {
            adapter.getCartItems().add(aCartItem2); //赠品下的商品
        }
        // The overridden notifyDataSetChanged reports the number of non-gift records to the
        // presenter before the rows are redrawn.
        adapter.notifyDataSetChanged();
    }
}
