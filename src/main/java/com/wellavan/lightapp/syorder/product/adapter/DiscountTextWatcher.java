/*
 * Validates the discount typed for one cart line and derives the line's new unit price and
 * received total from it. Bounds checking is done by the AmountWatcher superclass: its maximum is
 * reset just under the line's order amount before each check, and isRejected() afterwards tells
 * whether the text was accepted. Accepted values update the product, the price and total views,
 * and then the adapter's changeListener.
 */
package com.wellavan.lightapp.syorder.product.adapter;

import android.text.Editable;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.widget.AmountWatcher;

/**
 * 优惠金额输入的监听，并重新计算价格
 */
class DiscountTextWatcher extends AmountWatcher {
    final CartAdapter owner;
    final CartAdapter.ViewHolder holder;

    DiscountTextWatcher(final CartAdapter cartAdapter, double minAmount, double maxAmount, EditText editText, String invalidMessage, String oversizeMessage, CartAdapter.ViewHolder vh) {
        super(minAmount, maxAmount, editText, invalidMessage, oversizeMessage);
        owner = cartAdapter;
        holder = vh;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (holder.discountEdit.hasFocus()) {
            OrderProduct op = (OrderProduct) holder.deleteView.getTag();
            // Caps the discount just below the order amount so the actual amount stays above zero;
            // a zero or negative order amount gives a cap of 0. Example: order amount 30 gives a
            // maximum of 29.99999999.
            setMaxValue(op.orderAmount - 0.00000001 > 0 ? op.orderAmount - 0.00000001 : 0);//优惠金额不能超过应收金额

            super.afterTextChanged(s);
            // Text ending in "." is left unapplied, so a half-typed number such as "5." waits for
            // its decimals.
            if (!isRejected() && !s.toString().endsWith(".")) {
                OrderProduct op2 = (OrderProduct) holder.deleteView.getTag();
                // With a zero quantity nothing is recomputed and no change is reported.
                if (op2.orderCount != 0) {
                    op2.discountAmount = s.toString();
                    if (op2.baseAmount == op2.price) {
                        // When the base amount equals the list price, the discount applies only
                        // while the order price has not been raised above base.
                        if (op2.orderPrice <= op2.baseAmount) {//计算新单价
                            // Example: price 10, count 3, discount "6" gives actual amount 24,
                            // order amount 30 and new order price 8.
                            op2.actualAmount = op2.price * op2.orderCount - CommonUtils.parseDoubleOr(op2.discountAmount, 0);
                            op2.orderAmount = op2.price * op2.orderCount;
                            op2.orderPrice = op2.orderCount != 0 ? op2.actualAmount / op2.orderCount : 0;
                            // The price field lacks focus here, so AmountTextWatcher ignores this
                            // write.
                            holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + op2.orderPrice, 2, !holder.priceEdit.isEnabled()));
                            holder.totalView.setText("¥ " + PriceUtils.formatScaleGrouped("" + op2.actualAmount, 2, true));
                        }
                    } else if (op2.baseAmount > op2.price) {
                        op2.actualAmount = op2.price * op2.orderCount - CommonUtils.parseDoubleOr(op2.discountAmount, 0);
                        op2.orderAmount = op2.price * op2.orderCount;
                        op2.orderPrice = op2.orderCount != 0 ? op2.actualAmount / op2.orderCount : 0;
                        holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + op2.orderPrice, 2, !holder.priceEdit.isEnabled()));
                        holder.totalView.setText("¥ " + PriceUtils.formatScaleGrouped("" + op2.actualAmount, 2, true));
                    }
                    if (owner.changeListener != null) {
                        owner.changeListener.onDataChanged();
                    }
                }
            }
        }
    }
}
