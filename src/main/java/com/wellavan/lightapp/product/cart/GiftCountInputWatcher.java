/*
 * Checks text typed into a gift quantity field. The inherited NumberInputWatcher applies the
 * maximum and the decimal places. Then, when the adapter locks prices, a toast appears if the
 * entered amount exceeds the product's stock count.
 */
package com.wellavan.lightapp.product.cart;

import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.view.CustomerToast;

class GiftCountInputWatcher extends com.wellavan.lightapp.product.listener.NumberInputWatcher {

    final CountFocusListener2 countFocusListener2;


    GiftCountInputWatcher(CountFocusListener2 countFocusListener, double maxDouble,
                       EditText countEdit, String string) {
        super(maxDouble, countEdit, string);

        this.countFocusListener2 = countFocusListener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The decimal limit is refreshed before super.afterTextChanged runs, so the base check
        // uses the current PriceUtils setting.
        setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        super.afterTextChanged(editable);
        // No stock warning is shown when isReverted() reports that the base class rejected the
        // input.
        if (!isReverted() && countFocusListener2.adapter.isPriceLocked()) {
            ProductInfo product = (ProductInfo) countFocusListener2.checkBox.getTag();
            // Both sides fall back to 0 when parsing fails. Entering 5 against a stock of "3"
            // shows the toast, and a blank or unparseable stock makes any positive amount warn.
            if (CommonUtils.parseDoubleOr(editable.toString(), 0D) > CommonUtils.parseDoubleOr(product.getStockCount(), 0D)) {
                CustomerToast.showToastWithDuration(countFocusListener2.adapter.getContext(), product.getName() + countFocusListener2.adapter.getContext().getString(R.string.num_check_tips_4), Toast.LENGTH_SHORT);
            }
        }
    }
}
