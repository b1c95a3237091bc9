/*
 * Updates a DMS cart record when the count view in its row changes unit or count. The product
 * comes from the checkbox tag and the record from the row layout's tag. On a unit change, the
 * record takes the new unit's id and name, and the quantity is dropped if the unit differs. The
 * unit price is then rescaled by the new rate over the old rate, stored and shown in the price
 * label. A count change only stores the parsed count.
 */
package com.wellavan.lightapp.product.cart;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

class PriceChangeListener implements CountView.CountViewListener {
    final DmsProductAdapter adapter;
    final CheckBox checkBox;
    final RelativeLayout rlCart;
    final TextView tvDisPrice;

    PriceChangeListener(DmsProductAdapter adapter, RelativeLayout rlCart, CheckBox checkBox, TextView tvDisPrice) {
        this.adapter = adapter;
        this.rlCart = rlCart;
        this.checkBox = checkBox;
        this.tvDisPrice = tvDisPrice;
    }

    @Override
    public void onUnitChanged(CountView cv, OfflineUnit unit) {
        ProductInfo p = (ProductInfo) this.checkBox.getTag();
        JxcCacheRecord cartItemInfo = (JxcCacheRecord) this.rlCart.getTag();
        // The old unit must be read here, before setRemark below replaces the record's unit id.
        // Otherwise the ratio would always be the new rate over itself.
        OfflineUnit selectedUnit = ProductOfflineCache.getInstance(this.adapter.getContext()).getUnitById(cartItemInfo.getRemark());
        // The record must already carry a unit id, because it is dereferenced. A count entered in
        // the old unit is not kept under the new one.
        if (!cartItemInfo.getRemark().equals(unit.getId())) {
            cartItemInfo.setQuantity(null);
        }
        cartItemInfo.setRemark(unit.getId());
        cartItemInfo.setBarcode(unit.getName());
        double value = CommonUtils.toDoubleOr(Double.valueOf(PriceUtils.calcItemValue(cartItemInfo, p)), 0.0d);
        // 按新单位与原单位的换算比例折算单价
        double money = CommonUtils.toDoubleOr(unit.getRate(), 1.0d) / (selectedUnit != null ? CommonUtils.toDoubleOr(selectedUnit.getRate(), 1.0d) : 1.0d) * value;
        // For example, an old rate of 1, a new rate of 12 and a value of 2.5 give 12 / 1 × 2.5 =
        // 30. A null rate counts as 1, and so does an old unit missing from the cache.
        cartItemInfo.setPrice(Double.valueOf(money));
        // The label shows the price grouped and scaled to PriceUtils' price decimal length, then
        // the yuan string, and then "/" with the unit name only when the name is not blank.
        this.tvDisPrice.setText(this.adapter.getContext().getString(R.string.price) + "：" + (PriceUtils.formatScaleGrouped(money + "", PriceUtils.getPriceDecimalMaxLength(), true) + this.adapter.getContext().getString(R.string.unit_yuan) + (CommonUtils.isBlank(unit.getName()) ? "" : "/" + unit.getName())));
    }

    @Override
    public void onCountChanged(CountView cv, String count) {
        JxcCacheRecord cartItemInfo = (JxcCacheRecord) this.rlCart.getTag();
        if (cartItemInfo != null) {
            cartItemInfo.setQuantity(CommonUtils.parseDoubleOrNull(count));
        }
    }
}
