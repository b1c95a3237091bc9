/*
 * Shows or hides a cart line's discount input when its discount button is tapped. Either way it
 * clears the stored discount and recomputes the line with a discount of 0, using the same formulas
 * as DiscountTextWatcher, so the order price returns to the list price where those formulas apply.
 * The product comes from the tag on holder.deleteView, and owner.changeListener is notified
 * afterwards.
 */
package com.wellavan.lightapp.syorder.product.adapter;

import android.graphics.Color;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.syorder.model.OrderProduct;

/**
 * （商品下面的优惠的开关）优惠按钮状态切换监听
 */
class DiscountToggleListener implements View.OnClickListener {
    final CartAdapter owner;
    final CartAdapter.ViewHolder holder;

    DiscountToggleListener(final CartAdapter cartAdapter, CartAdapter.ViewHolder vh) {
        owner = cartAdapter;
        holder = vh;
    }

    @Override
    public void onClick(View v) {
        OrderProduct op = (OrderProduct) holder.deleteView.getTag();
        // The visibility of discountLayout is the toggle state; the button's background and text
        // colour follow it.
        if (holder.discountLayout.getVisibility() == View.VISIBLE) {//隐藏优惠输入
            holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_white);
            holder.discountLayout.setVisibility(View.GONE);
            holder.discountButton.setTextColor((Color.parseColor("#101010")));
        } else {//显示优惠输入
            holder.discountButton.setBackgroundResource(R.drawable.btn_bg_rect_ff9008_radius_4dp);
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountButton.setTextColor((Color.parseColor("#ffffff")));
            holder.discountEdit.setText("");
        }
        // The discount is cleared both when the input opens and when it closes, so any discount
        // typed earlier is discarded on every toggle.
        op.discountAmount = "";//清空优惠金额并重新计算

        // With a zero quantity, the totals are not recomputed and no change is reported.
        if (op.orderCount != 0) {//进行优惠金额重置后的金额计算并更新
            if (op.baseAmount == op.price) {
                if (op.orderPrice <= op.baseAmount) {//计算新单价
                    // An empty discount parses to 0. Example: price 10, count 3 gives actual
                    // amount 30 and an order price of 10 again.
                    op.actualAmount = op.price * op.orderCount - CommonUtils.parseDoubleOr(op.discountAmount, 0);
                    op.orderAmount = op.price * op.orderCount;
                    op.orderPrice = op.orderCount != 0 ? op.actualAmount / op.orderCount : 0;
                    holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + op.orderPrice, 2, !holder.priceEdit.isEnabled()));
                    holder.totalView.setText("¥ " + PriceUtils.formatScaleGrouped("" + op.actualAmount, 2, true));
                }
            } else if (op.baseAmount > op.price) {
                op.actualAmount = op.price * op.orderCount - CommonUtils.parseDoubleOr(op.discountAmount, 0);
                op.orderAmount = op.price * op.orderCount;
                op.orderPrice = op.orderCount != 0 ? op.actualAmount / op.orderCount : 0;
                holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + op.orderPrice, 2, !holder.priceEdit.isEnabled()));
                holder.totalView.setText("¥ " + PriceUtils.formatScaleGrouped("" + op.actualAmount, 2, true));
            }
            if (owner.changeListener != null) {
                owner.changeListener.onDataChanged();
            }
        }
    }
}
