/*
 * Builds a cart record for the product tagged on a row's checkbox and toggles it in
 * SelectProductAdapter2's cart. A click removes the product's records when one is already in the
 * cart, and adds the new record otherwise. The record takes the product's default unit, a computed
 * price, and a quantity picked by the adapter's cache type. The adapter refresh then reports the
 * new cart size to its presenter.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

class AddToCartClickListener2 implements View.OnClickListener {
    final SelectProductAdapter2 adapter;
    final CheckBox checkBox;

    AddToCartClickListener2(SelectProductAdapter2 adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The record is filled in full even when the click ends up removing the product, so the
        // unit and price lookups run on both paths.
        JxcCacheRecord item = new JxcCacheRecord();
        ProductInfo product = (ProductInfo) checkBox.getTag();
        item.setCode(product.getId());
        // getUnitOrDefault is used, so a unit is expected even for a product with no unit of its
        // own; the unit name goes into the barcode field and the unit code into the remark, the
        // same pairing UnitCountChangeListener writes.
        OfflineUnit unit1 = ProductOfflineCache.getInstance(adapter.getContext()).getUnitOrDefault(item.getCode());
        item.setPrice(PriceUtils.calcItemValue(new JxcCacheRecord(), product));
        item.setBarcode(unit1.getUnitName());
        item.setRemark(unit1.getUnitCode());
        // For a cache type other than these three, quantity and type stay unset on the record.
        if("cx_pd_zc_cache".equals(adapter.cacheType)) {
            item.setQuantity(CommonUtils.parseDoubleOrNull(product.getZcValue()));
            item.setType(product.getZcValue());
        }else if("cx_pd_hh_cache".equals(adapter.cacheType)){
            item.setQuantity(CommonUtils.parseDoubleOrNull(product.getHhValue()));
            item.setType(product.getHhValue());
        }else if("cx_pd_th_cache".equals(adapter.cacheType)){
            item.setQuantity(CommonUtils.parseDoubleOrNull(product.getThValue()));
            item.setType(product.getThValue());
        }

        // Tax rate starts at zero; the count listeners later overwrite it with entered quantity
        // minus amount.
        item.setTaxRate(Double.valueOf(0));

        // Any existing record for the code turns this click into a removal, so a second tap undoes
        // the first.
        JxcCacheRecord firstCartItem = adapter.findFirstCartItem(item.getCode());
        if (firstCartItem != null) {
            adapter.removeCartItemByCode(item.getCode());
        } else {
            adapter.getCartItems().add(item);
        }
        adapter.notifyDataSetChanged();
    }
}
