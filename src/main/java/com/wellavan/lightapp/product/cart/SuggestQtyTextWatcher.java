/*
 * Checks quantity typed into a count field and shows a short warning when it is above the
 * product's suggested quantity. The decimal-place limit is set, and then the parent
 * NumberInputWatcher processes the text. Only when isReverted is false and the adapter has
 * inventory enabled is the number compared with the suggestion of the product on the focus
 * listener's checkbox tag.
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

class SuggestQtyTextWatcher extends NumberInputWatcher {
    final SuggestQtyFocusListener focusListener;

    SuggestQtyTextWatcher(SuggestQtyFocusListener focusListener, double d, EditText editText, String errMsg) {
        super(d, editText, errMsg);
        this.focusListener = focusListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is applied before the parent's handling on every change, so the decimal-place limit
        // PriceUtils currently gives governs this edit.
        setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        super.afterTextChanged(s);
        if (!isReverted() && this.focusListener.adapter.isInventoryEnabled()) {
            ProductInfo productInfo = (ProductInfo) this.focusListener.checkBox.getTag();
            // A value that does not parse and a blank suggestion are both read as 0. For example,
            // 7 typed against a suggestion of 5 warns, and with no suggestion any positive entry
            // warns.
            double enterCount = CommonUtils.parseDoubleOr(s.toString(), 0.0d);
            if (enterCount > CommonUtils.parseDoubleOr(productInfo.getSuggestQuantity(), 0.0d)) {
                CustomerToast.showToastWithDuration(this.focusListener.adapter.getContext(), productInfo.getName() + this.focusListener.adapter.getContext().getString(R.string.num_check_tips_4), Toast.LENGTH_SHORT);
            }
        }
    }
}
