/*
 * Turns edits of the JingPin activity's priceEdit into the item's price and a refreshed total,
 * limited to PriceUtils' price decimals.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class JingPinAmountWatcher extends NumberInputWatcher{

    private ProductDetailActivityNewJingPinShangBao NewJingPinShangBaoActivity;
    
    JingPinAmountWatcher(ProductDetailActivityNewJingPinShangBao NewJingPinShangBaoActivity, double maxValue,EditText field, String message) {
        super(maxValue, field, message);
        this.NewJingPinShangBaoActivity = NewJingPinShangBaoActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Edits made while priceEdit lacks focus are ignored entirely, including text that
        // JingPinPriceWatcher writes while amountEdit is focused.
        if(NewJingPinShangBaoActivity.priceEdit.hasFocus()){
            setDecimalPlaces(PriceUtils.getPriceDecimalMaxLength());
            super.afterTextChanged(editable);
            if(!isReverted()) {
            	// Unparsable text stores 0, and a reverted edit changes nothing.
            	NewJingPinShangBaoActivity.item.setPrice(CommonUtils.parseDoubleOr(editable.toString(),0D));
            	NewJingPinShangBaoActivity.updateTotal();
            }
        }
    }
}
