/*
 * Writes a single-unit count edit back into the cart record tagged on the row's cart area and
 * refreshes the difference label. The entered quantity minus the record's amount is stored in the
 * record's tax rate field. It is shown as a sign label followed by its absolute value.
 */
package com.wellavan.lightapp.product.cart;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

class SingleCountChangeListener implements CountView.CountViewListener {
    final SelectProductAdapter2 adapter;
    final RelativeLayout rlCart;
    final CheckBox checkBox;
    final TextView tvCount;

    SingleCountChangeListener(SelectProductAdapter2 adapter, RelativeLayout rlCart, CheckBox checkBox, TextView tvCount) {
        this.adapter = adapter;
        this.rlCart = rlCart;
        this.checkBox = checkBox;
        this.tvCount = tvCount;
    }

    @Override
    public void onUnitChanged(CountView cv, OfflineUnit unit) {

    }

    @Override
    public void onCountChanged(CountView cv, String text) {
        // A null tag means the product is not in the cart, so the edit is not stored.
        JxcCacheRecord cartItem = (JxcCacheRecord) rlCart.getTag();
        if (cartItem != null) {
            cartItem.setQuantity(CommonUtils.parseDoubleOrNull(text));
            ProductInfo productInfo = (ProductInfo)checkBox.getTag();

            // Missing quantity or amount counts as 0; for example text "8" against amount 10 gives
            // delta -2, which is stored as -2 and shown with the chexiao_pk label and 2 formatted
            // for the product.
            double countreal = CommonUtils.toDoubleOr(cartItem.getQuantity(), 0d);
            double countBok = CommonUtils.toDoubleOr(cartItem.getAmount(), 0d);
            double delta = countreal - countBok;
            cartItem.setTaxRate(delta);
            if (delta == 0d) {
                tvCount.setText(adapter.getContext().getString(R.string.chexiao_pp));
            } else {
                tvCount.setText((delta > 0 ? adapter.getContext().getString(R.string.chexiao_py) : adapter.getContext().getString(R.string.chexiao_pk)) +
                        "：" + PriceUtils.formatBaseQuantity(productInfo.getId(), Math.abs(delta),  adapter.modifyAllowed));
            }
        }
    }
}
