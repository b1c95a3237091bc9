/*
 * Recomputes a product's total counted quantity across all of its unit inputs whenever any one of
 * them changes, then keeps that product's single cart record in step. Each CountView child of the
 * layout adds its count times its unit's conversion rate. If no child holds a count, the product's
 * records are removed and the status is hidden. Otherwise the record is found or created, its
 * quantity is set to the converted total, and its tax-rate field gets total minus stock amount,
 * with a label chosen by sign. The presenter, if set, then receives the cart record count.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
 * 多单位数量变化监听器。
 *
 * <p>监听 {@link CountView}（单位数量输入框）的数量变化，实时更新：
 * <ul>
 *   <li>各单位数量按换算率折算后的合计数量</li>
 *   <li>盘点差异提示文字</li>
 *   <li>购物车缓存记录的数量，若不存在则新建</li>
 * </ul>
 */
class ItemCountChangeListener implements CountView.CountViewListener {

    /** 单位数量区布局（用于遍历子 CountView 求和） */
    private final LinearLayout layout;

    /** 复选框（通过 tag 获取当前商品信息） */
    private final CheckBox checkBox;

    /** 状态文字（显示盘点差异） */
    private final TextView statusText;

    /** 外部适配器（直接访问 formatMode、getContext()、getCartRecord()、removeCartRecord()、getSelectedRecords()、countListener） */
    private final ProductStockAdapter owner;

    ItemCountChangeListener(ProductStockAdapter owner, LinearLayout layout,
                            CheckBox checkBox, TextView statusText) {
        this.owner = owner;
        this.layout = layout;
        this.checkBox = checkBox;
        this.statusText = statusText;
    }

    @Override
    public void onUnitChanged(CountView countView, OfflineUnit unit) {
    }

    @Override
    public void onCountChanged(CountView countView, String value) {
        // 第一步：遍历所有 CountView 子项，按换算率折算后累加数量
        double money = 0;
        // Stays true only while every CountView returns a null count; an entered "0" still marks
        // the product as counted.
        boolean isEmpty = true;
        for (int i = 0; i < this.layout.getChildCount(); i++) {
            View child = this.layout.getChildAt(i);
            // Children that are not CountView are skipped, so the layout may hold other views.
            if (child instanceof CountView) {
                CountView view = (CountView) child;
                // Example: units with rates 1 and 12 holding "3" and "2" give 3*1 + 2*12 = 27 base
                // units.
                double tmpCount = CommonUtils.toDoubleOr(view.getCount(), 0);
                // 按该单位的换算率折算
                money += view.getUnit().getConversionRate() * tmpCount;
                if (view.getCount() != null) {
                    isEmpty = false;
                }
            }
        }

        // 第二步：更新商品缓存记录
        ProductInfo info = (ProductInfo) checkBox.getTag();
        if (isEmpty) {
            // All of this product's records are dropped through removeCartItemsByCode, whichever
            // field fired.
            this.owner.removeCartItemsByCode(info.getId());
            this.statusText.setVisibility(View.GONE);
        } else {
            JxcCacheRecord record = this.owner.findFirstCartItem(info.getId());
            // A new record takes the default unit's name and ID as barcode and remark, the stock
            // amount as amount, and a zero difference.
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
                this.owner.getCartItems().add(record);
            }
            // The record stores the converted total over all units, not the text of the field that
            // fired.
            record.setQuantity(money);

            // 第三步：计算盘点差异并更新状态文字
            double diff = CommonUtils.toDoubleOr(record.getQuantity(), 0) - CommonUtils.toDoubleOr(record.getAmount(), 0);
            // Example: total 27 and stock amount 30 give -3, stored here and shown as chexiao_pk
            // with the formatted 3.
            record.setTaxRate(diff);
            this.statusText.setVisibility(View.VISIBLE);
            // Zero shows chexiao_pp. A positive difference shows chexiao_py and a negative one
            // shows chexiao_pk, each followed by the absolute difference formatted for the
            // product's base unit.
            if (diff == 0) {
                this.statusText.setText(this.owner.getContext().getString(R.string.chexiao_pp));
            } else {
                this.statusText.setText((diff > 0 ? this.owner.getContext().getString(R.string.chexiao_py) : this.owner.getContext().getString(R.string.chexiao_pk)) + "：" + PriceUtils.formatBaseQuantity(info.getId(), Math.abs(diff), this.owner.modifyPriceCanZero));
            }
        }

        // 第四步：通知已选数量变化
        if (this.owner.presenter != null) {
            // Reports the number of cart records, one per counted product in this listener's flow.
            this.owner.presenter.onCountChanged(this.owner.getCartItems().size());
        }
    }
}
