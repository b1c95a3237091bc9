/*
 * Applies the unit picked in a cart line's spinner. It stores the unit on the product, reloads the
 * selling price from priceList and the base amount from hsPriceList by matching key, and refreshes
 * the price, original-price and count views. Picking the unit already recorded in
 * orderUnitSourceCode keeps the current price and discount; any other pick resets both to the list
 * price for that unit.
 */
package com.wellavan.lightapp.syorder.product.adapter;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.view.SySpinnerView;

import java.util.List;

class SpinnerSelectListener implements SySpinnerView.SpinnerSelectListener {
    final CartAdapter owner;
    final CartAdapter.ViewHolder holder;

    SpinnerSelectListener(CartAdapter cartAdapter, CartAdapter.ViewHolder vh) {
        owner = cartAdapter;
        holder = vh;
    }

    @Override
    public void onSpinnerSelected(List<Selectable> selectedItems) {
        OrderProduct op = (OrderProduct) holder.deleteView.getTag();
        if (selectedItems != null && selectedItems.size() > 0) {
            // Only the first selected item is used. If no priceList entry matches its key, the
            // unit and price stay as they were.
            SelectableItem selected = (SelectableItem) selectedItems.get(0);
            // True unless a source code is recorded and equals the picked key, so a blank code
            // always counts as a change. Example: recorded "U1" and picked "U1" gives false.
            boolean isUnitChanged = !(!CommonUtils.isBlank(op.orderUnitSourceCode) && selected.getKey().equals(op.orderUnitSourceCode)) ;
            //设置单位
            for (int i = 0; i < op.priceList.size(); i++) {
                SelectableItem si = (SelectableItem) op.priceList.get(i);
                if (selected.key.equals(si.key)) {
                    op.unit = selected.label;
                    op.orderUnitSourceCode = selected.key;
                    if (isUnitChanged) {
                        op.price = CommonUtils.parseDoubleOr(si.label, 0);
                        op.orderPrice = CommonUtils.parseDoubleOr(si.label, 0);
                        op.discountAmount = "";
                    }
                    holder.priceEdit.setText(PriceUtils.formatScaleGrouped("" + op.orderPrice, 2, !holder.priceEdit.isEnabled()));
                    break;
                }
            }
            for (int i = 0; i < op.hsPriceList.size(); i++) {
                SelectableItem si = (SelectableItem) op.hsPriceList.get(i);
                if (selected.key.equals(si.key)) {
                    // If no hsPriceList entry matches, baseAmount and the original-price view keep
                    // their old values.
                    op.baseAmount = CommonUtils.parseDoubleOr(si.label, 0);
                    holder.priceView.setText("原价：¥" + PriceUtils.formatScale(op.baseAmount + "", 2, true) + "/" + op.unit);
                    break;

                }
            }

            if (isUnitChanged) {
                holder.countEdit.setText(op.orderCount + "");
            }
        }
    }
}
