/*
 * Adds the tapped row's product to CxxsProductAdapter's cart and tells the presenter. The product
 * comes from the row checkbox's tag, which getView sets on each bind. Its barcode and remark come
 * from the offline cache's default unit.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductInfo;

/**
 * 快速加入购物车点击监听器
 */
class CxxsAddClickListener implements View.OnClickListener {
    final CxxsProductAdapter adapter;
    final CheckBox checkBox;

    CxxsAddClickListener(CxxsProductAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        final JxcCacheRecord record = new JxcCacheRecord();
        record.setCode(((ProductInfo) checkBox.getTag()).getId());

        // The unit is used at once without a null check, so getUnitOrDefault must return one for
        // every listed product code.
        OfflineUnit unit = ProductOfflineCache.getInstance(adapter.getContext()).getUnitOrDefault(record.getCode());
        record.setBarcode(unit.getBarcode());
        record.setRemark(unit.getRemark());

        // A code already in the cart keeps its old record and no second one is added. The
        // presenter below is still handed this new record, which in that case is not in the cart
        // list.
        if (adapter.findFirstCartItem(record.getCode()) == null) {
            adapter.getCartItems().add(record);
        }

        if (adapter.presenter != null) {
            adapter.presenter.onLoaded(record);
        }
    }
}
