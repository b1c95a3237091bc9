/*
 * Checks quantity typed into a count field and warns when it goes over the product's suggested
 * quantity. The decimal-place limit is set, and then the parent NumberInputWatcher handles the
 * text. Afterwards, if isReverted is false and the adapter has inventory enabled, the entered
 * number is compared with the suggested quantity of the product on the focus listener's checkbox
 * tag.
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

class DefaultQtyTextWatcher extends NumberInputWatcher {
    final DefaultQtyFocusListener focusListener;

    DefaultQtyTextWatcher(DefaultQtyFocusListener focusListener, double d, EditText editText, String errMsg) {
        super(d, editText, errMsg);
        this.focusListener = focusListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is set before the parent runs, on every change, so the current decimal-place
        // setting from PriceUtils applies to this very edit.
        setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        super.afterTextChanged(s);
        if (!isReverted() && this.focusListener.adapter.isInventoryEnabled()) {
            ProductInfo productInfo = (ProductInfo) this.focusListener.checkBox.getTag();
            // Unparsable text and a blank suggested quantity both count as 0. For example,
            // entering 12 against a suggestion of 10 shows the toast, and with no suggestion any
            // positive entry does.
            double enterCount = CommonUtils.parseDoubleOr(s.toString(), 0.0d);
            if (enterCount > CommonUtils.parseDoubleOr(productInfo.getSuggestQuantity(), 0.0d)) {
                CustomerToast.showToastWithDuration(this.focusListener.adapter.getContext(), productInfo.getName() + this.focusListener.adapter.getContext().getString(R.string.num_check_tips_4), Toast.LENGTH_SHORT);
            }
        }
    }
}
