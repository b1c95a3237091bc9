/*
 * Turns edits of the DMS activity's priceEdit into the mainItem price and a refreshed total, using
 * PriceUtils' price decimal limit, while the inherited NumberInputWatcher decides whether an edit
 * is reverted.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class DmsFocusedAmountWatcher extends NumberInputWatcher{

    private ProductDetailActivityNewForDMS dmsActivity;
    
    DmsFocusedAmountWatcher(ProductDetailActivityNewForDMS dmsActivity, double maxValue,EditText field, String message) {
        super(maxValue, field, message);
        this.dmsActivity = dmsActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // only react to edits made by the user in the focused field
        if(dmsActivity.priceEdit.hasFocus()){
            setDecimalPlaces(PriceUtils.getPriceDecimalMaxLength());
            super.afterTextChanged(editable);
            // A reverted edit leaves mainItem and the total as they were.
            if(!isReverted()) {
                // Unparsable text stores a price of 0 before updateTotal recomputes.
                dmsActivity.mainItem.setPrice(CommonUtils.parseDoubleOr(editable.toString(),0D));
                dmsActivity.updateTotal();
            }
        }
    }
}
