/*
 * Keeps a cart row's product in step with its count field. After each edit it parses the count and
 * recomputes actualAmount and orderAmount, and in some cases discountAmount and orderPrice, using
 * the same baseAmount-versus-price split as CartAdapter.getView. It writes the results into the
 * row's price, discount and total views, then notifies the adapter's changeListener. The product
 * is the one currently tagged on the row's delete icon.
 */
package com.wellavan.lightapp.syorder.product.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.syorder.model.OrderProduct;

class CountTextWatcher implements TextWatcher {
    final CartAdapter adapter;
    final CartAdapter.ViewHolder holder;

    CountTextWatcher(CartAdapter adapter, CartAdapter.ViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // skip while a decimal number is still being typed
        if (!s.toString().endsWith(".")) {
            // Empty or unparsable text counts as 0, so clearing the field sets orderCount to 0.
            // Text such as "2." is skipped above, so the old count stays until "2.5" is typed.
            double value = CommonUtils.parseDoubleOr(s.toString(), 0);
            OrderProduct product = (OrderProduct) holder.deleteView.getTag();
            product.orderCount = value;

            // Price above base: the discount is a fixed amount taken off the total. Example: price
            // 10, count 3 and discountAmount "5" give actualAmount 25 and orderAmount 30.
            if (product.baseAmount > product.price) {
                // A count of 0 drops the discount and restores the list price. These setText calls
                // also fire the discount and price fields' own watchers.
                if (product.orderCount == 0) {
                    product.discountAmount = "";
                    holder.discountEdit.setText(product.discountAmount);

                    product.orderPrice = product.price;
                    holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + product.orderPrice, 2, !holder.priceEdit.isEnabled()));
                }
                product.actualAmount = product.price * product.orderCount - CommonUtils.parseDoubleOr(product.discountAmount, 0);
                product.orderAmount = product.price * product.orderCount;
                holder.totalView.setText("¥ " + PriceUtils.formatScaleGrouped("" + product.actualAmount, 2, true));
            } else if (product.baseAmount == product.price) {
                // Price equal to base but orderPrice lowered below it: the discount comes from the
                // price cut. Example: price 10, orderPrice 8 and count 3 give actualAmount 24,
                // orderAmount 30 and discountAmount "6.0". A count of 0 resets orderPrice to 10
                // and clears the discount.
                if (product.orderPrice < product.baseAmount) {
                    if (product.orderCount == 0) {

                        product.orderPrice = product.price;
                        holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + product.orderPrice, 2, !holder.priceEdit.isEnabled()));
                    }
                    product.actualAmount = product.orderPrice * product.orderCount;
                    product.orderAmount = product.price * product.orderCount;

                    if (product.orderCount == 0) {
                        product.discountAmount = "";
                    } else {
                        product.discountAmount = "" + (product.price - product.orderPrice) * product.orderCount;
                    }
                    holder.discountEdit.setText(product.discountAmount);
                    holder.totalView.setText("¥ " + PriceUtils.formatScaleGrouped("" + product.actualAmount, 2, true));
                } else {
                    // When orderPrice is at or above base, no discount is computed and the total
                    // follows the entered price.
                    product.actualAmount = product.orderPrice * product.orderCount;
                    product.orderAmount = product.price * product.orderCount;
                    holder.totalView.setText("¥ " + PriceUtils.formatScaleGrouped("" + product.actualAmount, 2, true));
                }
            } else {
                // Price below base: both amounts use the list price with no discount.
                product.actualAmount = product.price * product.orderCount;
                product.orderAmount = product.price * product.orderCount;
                holder.totalView.setText("¥ " + PriceUtils.formatScaleGrouped("" + product.actualAmount, 2, true));
            }

            if (adapter.changeListener != null) {
                adapter.changeListener.onDataChanged();
            }
        }
    }
}
