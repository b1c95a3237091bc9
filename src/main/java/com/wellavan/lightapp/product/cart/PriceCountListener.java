/*
 * Keeps the sale record stored as a tag on the cart layout in step with one CountView and its
 * price label. A count change stores the parsed quantity on the record. A unit change switches the
 * record to the new unit, clears the quantity when the unit differs, and rescales the price by the
 * ratio of the new unit to the previous one before showing it with the unit name.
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

class PriceCountListener implements CountView.CountViewListener {
    PriceCountListener(SelectPdAdapterDms adapter, RelativeLayout cartLayout, CheckBox checkBox, TextView priceTextView) {
        this.adapter = adapter;
        this.cartLayout = cartLayout;
        this.checkBox = checkBox;
        this.priceTextView = priceTextView;
    }

    final SelectPdAdapterDms adapter;

    final RelativeLayout cartLayout;

    final CheckBox checkBox;

    final TextView priceTextView;

    @Override
    public void onUnitChanged(CountView view, OfflineUnit unit) {
        ProductInfo pd = (ProductInfo) checkBox.getTag();
        JxcCacheRecord cacheRecord = (JxcCacheRecord) cartLayout.getTag(R.id.tag_key_sale);

        // The previous unit is looked up before the remark is overwritten; this order is what lets
        // the old and new ratios be compared below.
        OfflineUnit last = ProductOfflineCache.getInstance(adapter.getContext()).getUnitById(cacheRecord.getRemark());
        // The record's remark must be non-null here, since equals is called on it; picking the
        // unit already set keeps the quantity.
        if (!cacheRecord.getRemark().equals(unit.getId())) {
            cacheRecord.setQuantity((Double) null);
        }
        cacheRecord.setRemark(unit.getId());
        cacheRecord.setBarcode(unit.getName());
        // The base price is computed from the record, which already carries the new unit, and the
        // product.
        double basePrice = PriceUtils.calcItemValue(cacheRecord, pd);
        double currentPrice = CommonUtils.toDoubleOr(basePrice, 0);

        double priceRatio = CommonUtils.toDoubleOr(unit.getRatio(), 1);
        // Missing ratios default to 1, and so does the divisor when no previous unit is found.
        // Example: previous ratio 1, new ratio 12 and a price of 3.5 give 12 / 1 * 3.5 = 42.
        double unitPrice = priceRatio / (last != null ? CommonUtils.toDoubleOr(last.getRatio(), 1) : 1);
        double dealPrice = unitPrice * currentPrice;
        cacheRecord.setPrice(Double.valueOf(dealPrice));
        // The label joins the price text, the currency symbol and the grouped price at the
        // configured decimal count, adding "/" and the unit name only when that name is not blank.
        priceTextView.setText(adapter.getContext().getString(R.string.price) + "：" + adapter.getContext().getString(R.string.currency_symbol) + PriceUtils.formatScaleGrouped(dealPrice + "", PriceUtils.getPriceDecimalMaxLength(), true) + (CommonUtils.isBlank(unit.getName()) ? "" : "/" + unit.getName()));

    }

    @Override
    public void onCountChanged(CountView view, String count) {
        JxcCacheRecord cacheRecord = (JxcCacheRecord) cartLayout.getTag(R.id.tag_key_sale);
        if (cacheRecord != null) {
            // The parsed count, which may be null, becomes the quantity; the unit and price are
            // left as they are.
            cacheRecord.setQuantity(CommonUtils.parseDoubleOrNull(count));
        }
    }
}
