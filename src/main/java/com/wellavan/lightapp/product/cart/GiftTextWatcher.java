/*
 * Checks numbers typed into a gift count edit. The base NumberInputWatcher applies the maximum and
 * decimal limits; after that, if the input was kept and the adapter's price lock is on, the entry
 * is compared with the product's stock count and a short toast warns when it is higher. The
 * product comes from the check box tag held by the owning focus listener.
 */
package com.wellavan.lightapp.product.cart;

import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.view.CustomerToast;

class GiftTextWatcher extends NumberInputWatcher {
    final GiftFocusListener focusListener;

    GiftTextWatcher(GiftFocusListener focusListener, double maxValue, EditText countView, String errorTip) {
        super(maxValue, countView, errorTip);
        this.focusListener = focusListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The decimal limit is set before the base check on every change, so that check uses the
        // current setting.
        setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        super.afterTextChanged(s);
        // When the base watcher reverted the text, the stock comparison is skipped.
        if (!isReverted() && focusListener.adapter.isPriceLocked()) {

            ProductInfo pd = (ProductInfo) focusListener.checkBox.getTag();
            double inputValue = CommonUtils.parseDoubleOr(s.toString(), 0);
            // A missing stock count is read as 0, so any positive entry warns; entering 8 against
            // a stock of 5 also shows the toast.
            if (inputValue > CommonUtils.toDoubleOr(pd.getStockCount(), 0)) {
                CustomerToast.showToastWithDuration(focusListener.adapter.getContext(), pd.getName() + focusListener.adapter.getContext().getString(R.string.num_check_tips_4), Toast.LENGTH_SHORT);
            }
        }
    }
}
