/*
 * Recomputes one cart line's money fields whenever the user edits its unit price, and restyles
 * that line's discount button and discount input to match. The line's OrderProduct is read from
 * the tag on holder.deleteView, so the row must be tagged before the watcher fires. After each
 * recalculation the adapter's changeListener is told the data changed. Text set from code while
 * the price field lacks focus is ignored.
 */
package com.wellavan.lightapp.syorder.product.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.syorder.model.OrderProduct;

/** 价格输入框的监听 **/
class AmountTextWatcher implements TextWatcher {
    /**
     * Adapter whose changeListener is notified after every accepted price edit.
     */
    final CartAdapter owner;
    /**
     * Views of the single cart row this watcher is bound to; it reads and writes only these
     * widgets.
     */
    final CartAdapter.ViewHolder holder;

    AmountTextWatcher(CartAdapter cartAdapter, CartAdapter.ViewHolder vh) {
        owner = cartAdapter;
        holder = vh;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only user edits in the focused price field count, so setText calls made elsewhere are
        // ignored. DiscountTextWatcher rewrites the price while the discount field has focus, and
        // that write does not loop back into this recalculation.
        if (holder.priceEdit.hasFocus()) {
            OrderProduct op = (OrderProduct) holder.deleteView.getTag();
            // Strips the currency sign and thousands separators before parsing; empty or
            // unparsable text becomes 0. Example: "¥1,250.50" parses to 1250.5.
            double newPrice = CommonUtils.parseDoubleOr(s.toString().replaceAll("¥", "").replaceAll(",", ""), 0);
            op.orderPrice = newPrice;
            // Totals and discount controls are recomputed only when the base amount equals the
            // list price. Otherwise just orderPrice is stored and the listener is still notified.
            if (op.baseAmount == op.price) {
                // A raised price allows no discount, so the discount button is disabled and greyed
                // and the discount field cleared. Example: price 10, new price 12, count 3 gives
                // actual amount 36 and order amount 30.
                if (op.orderPrice > op.baseAmount) { //如果修改后的单价高于原价
                    op.actualAmount = op.orderPrice * op.orderCount;//实收金额
                    op.discountAmount = "";//清空优惠金额
                    op.orderAmount = op.price * op.orderCount;//应收金额，单价*数量
                    holder.totalView.setText("¥ " + PriceUtils.formatScaleGrouped("" + op.actualAmount, 2, true));
                    holder.discountButton.setEnabled(false);
                    holder.discountButton.setTextColor(Color.parseColor("#ededed"));
                    holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_white);
                    holder.discountLayout.setVisibility(View.GONE);
                    holder.discountEdit.setText("");
                } else if (op.orderPrice == op.baseAmount) {//如果修改后的单价等于原价
                    op.actualAmount = op.orderPrice * op.orderCount;//实收金额
                    op.discountAmount = "";//清空优惠金额
                    op.orderAmount = op.price * op.orderCount;//应收金额，单价*数量
                    holder.totalView.setText("¥ " + PriceUtils.formatScaleGrouped("" + op.actualAmount, 2, true));
                    holder.discountButton.setEnabled(true);
                    holder.discountButton.setTextColor(Color.parseColor("#101010"));
                    holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_white);
                    holder.discountLayout.setVisibility(View.GONE);
                    holder.discountEdit.setText("");
                } else {//如果修改后的单价低于原价

                    op.actualAmount = op.orderPrice * op.orderCount;//实收金额
                    // The discount is the per-unit cut times quantity, stored as text. Example:
                    // price 10, new price 8, count 3 gives "6.0", with actual amount 24 and order
                    // amount 30.
                    op.discountAmount = ((op.price - op.orderPrice) * (op.orderCount)) + "";//优惠金额
                    op.orderAmount = op.price * op.orderCount;//应收金额，单价*数量
                    holder.totalView.setText("¥ " + PriceUtils.formatScaleGrouped("" + op.actualAmount, 2, true));
                    holder.discountButton.setEnabled(true);
                    // Writing the discount field here does not trigger DiscountTextWatcher's
                    // recalculation, because that watcher acts only while the discount field has
                    // focus.
                    holder.discountEdit.setText(op.discountAmount);
                    if (CommonUtils.isBlank(op.discountAmount)) {
                        holder.discountButton.setTextColor(Color.parseColor("#101010"));
                        holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_white);
                        holder.discountLayout.setVisibility(View.GONE);
                    } else {
                        holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_ff9008_radius_4dp);
                        holder.discountButton.setTextColor(Color.parseColor("#ffffff"));
                        holder.discountLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (owner.changeListener != null) {
                owner.changeListener.onDataChanged();
            }
        }
    }
}
