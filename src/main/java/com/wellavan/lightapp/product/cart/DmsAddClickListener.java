/*
 * Toggles the tapped row's product in and out of DmsProductAdapter's cart. A product already
 * present is removed by code; otherwise a new priced record is added. The record's barcode and
 * remark come from the product's own unit or from the offline default unit. The adapter is then
 * redrawn.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

/**
 * 加入或移出购物车点击监听器
 */
class DmsAddClickListener implements View.OnClickListener {
    final DmsProductAdapter owner;
    final CheckBox checkBox;

    DmsAddClickListener(DmsProductAdapter owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        final JxcCacheRecord record = new JxcCacheRecord();
        ProductInfo productInfo = (ProductInfo) checkBox.getTag();
        record.setCode(productInfo.getId());
        record.setPrice(PriceUtils.calcItemValueWithFlag(record, productInfo, false));
        // The product's own unit is used only when modifyAllowed is on and the product has a unit
        // id; in every other case the offline default unit is used.
        if (owner.modifyAllowed && productInfo.getUnitId() != null) {
            record.setBarcode(productInfo.getUnitBarcode());
            record.setRemark(productInfo.getUnitRemark());
        } else {
            OfflineUnit unit = ProductOfflineCache.getInstance(owner.getContext()).getUnitOrDefault(record.getCode());
            record.setBarcode(unit.getBarcode());
            record.setRemark(unit.getRemark());
        }

        if (owner.findFirstCartItem(record.getCode()) != null) {
            owner.removeCartItemsByCode(record.getCode());
        } else {
            owner.getCartItems().add(record);
        }
        owner.notifyDataSetChanged();
    }
}
