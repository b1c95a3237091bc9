/*
 * Keeps one cart record per product in step with a single quantity field and shows how the entered
 * count differs from the stock amount. A blank value removes the product's cart records and hides
 * the status text. Any other value finds or creates the record, stores the parsed quantity, and
 * writes quantity minus stock amount into the record's tax-rate field. After either branch the
 * presenter, if set, receives the number of cart records.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

/**
 * 单个数量输入框的数量变化监听器。
 *
 * <p>监听 {@link CountView} 数值变化，同步更新购物车缓存（JxcCacheRecord）、
 * 计算盘点差异并更新状态文字。
 *
 * @see ProductStockAdapter
 */
class CheckBoxCountChangeListener implements CountView.CountViewListener {

    /** 复选框（通过 tag 获取当前商品信息） */
    private final CheckBox checkBox;

    /** 状态文字（显示盘点差异） */
    private final TextView statusText;

    /** 外部适配器（直接访问字段） */
    private final ProductStockAdapter owner;

    CheckBoxCountChangeListener(ProductStockAdapter owner, CheckBox checkBox, TextView statusText) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.statusText = statusText;
    }

    @Override
    public void onUnitChanged(CountView countView, OfflineUnit unit) {}

    @Override
    public void onCountChanged(CountView countView, String value) {
        // The check box tag must hold a ProductInfo, or this cast throws ClassCastException.
        ProductInfo info = (ProductInfo) this.checkBox.getTag();
        if (CommonUtils.isBlank(value)) {
            // Removal goes by product ID through removeCartItemsByCode, so every unit's entry for
            // this product is affected, not one field's.
            this.owner.removeCartItemsByCode(info.getId());
            this.statusText.setVisibility(View.GONE);
        } else {
            JxcCacheRecord record = this.owner.findFirstCartItem(info.getId());
            // New record: barcode and remark take the name and ID of the unit that
            // getUnitOrDefault returns from the offline cache. Amount holds the product's stock
            // amount, and the difference starts at zero until it is computed below.
            if (record == null) {
                record = new JxcCacheRecord();
                record.setCode(info.getId());
                ProductOfflineCache offlineCache = ProductOfflineCache.getInstance(this.owner.getContext());
                OfflineUnit offlineUnit = offlineCache.getUnitOrDefault(record.getCode());
                record.setPrice(PriceUtils.calcItemValue(new JxcCacheRecord(), info));
                record.setBarcode(offlineUnit.getName());
                record.setRemark(offlineUnit.getId());
                record.setAmount(info.getStockAmount());
                record.setTaxRate(0D);
                // The record is appended to the adapter's live cart list, so later lookups by
                // findFirstCartItem return this same object.
                this.owner.getCartItems().add(record);
            }
            record.setQuantity(CommonUtils.parseDoubleOrNull(value));

            // Example: quantity 12 and stock amount 10 give 2, shown as the chexiao_py text plus
            // the formatted 2. Quantity 8 gives -2, shown as chexiao_pk with the absolute value 2.
            // Equal values show chexiao_pp alone.
            double amount = CommonUtils.toDoubleOr(record.getQuantity(), 0) - CommonUtils.toDoubleOr(record.getAmount(), 0);
            // The difference is kept in the tax-rate field, so one record carries quantity, stock
            // amount and difference together.
            record.setTaxRate(amount);
            this.statusText.setVisibility(View.VISIBLE);
            if (amount == 0) {
                this.statusText.setText(this.owner.getContext().getString(R.string.chexiao_pp));
            } else {
                this.statusText.setText((amount > 0 ? this.owner.getContext().getString(R.string.chexiao_py) : this.owner.getContext().getString(R.string.chexiao_pk)) + "：" + PriceUtils.formatBaseQuantity(info.getId(), Math.abs(amount), this.owner.modifyPriceCanZero));
            }
        }

        if (this.owner.presenter != null) {
            // The count passed on is the number of cart records, not the sum of their quantities.
            this.owner.presenter.onCountChanged(this.owner.getCartItems().size());
        }
    }
}
