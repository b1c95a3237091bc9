/*
 * When the user edits amountEdit, derives the unit price from that amount and the item's quantity,
 * stores it on the item and writes it into priceEdit. Amount decimals come from PriceUtils' amount
 * limit, and the price uses its price limit.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class JingPinPriceWatcher extends NumberInputWatcher {

    private ProductDetailActivityNewJingPinShangBao NewJingPinShangBaoActivity;
    
    JingPinPriceWatcher(ProductDetailActivityNewJingPinShangBao NewJingPinShangBaoActivity,double maxValue, EditText field, String message) {
        super(maxValue, field, message);
        this.NewJingPinShangBaoActivity = NewJingPinShangBaoActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(NewJingPinShangBaoActivity.amountEdit.hasFocus()){
            setDecimalPlaces(PriceUtils.getAmountDecimalMaxLength());
            super.afterTextChanged(editable);
            if(!isReverted()) {
                // derive the unit price from the entered amount and the quantity
                double qty = CommonUtils.parseDoubleOr(editable.toString(),0D);
                // A null quantity counts as 0.
                double unitCount = CommonUtils.toDoubleOr(NewJingPinShangBaoActivity.item.getQuantity(),0D);
                double privilige =0D;
                // With no positive quantity, the price and priceEdit keep their current values.
                if(unitCount > 0){
                	// Example: an amount of 100 over a quantity of 3, with two price decimals,
                	// rounds to 33.33.
                	privilige = PriceUtils.roundTo(qty / unitCount,PriceUtils.getPriceDecimalMaxLength());
                	NewJingPinShangBaoActivity.item.setPrice(privilige);
                	NewJingPinShangBaoActivity.priceEdit.setText(PriceUtils.formatScaleTrimmed(privilige+"", PriceUtils.getPriceDecimalMaxLength(), false));
                }
            }
        }
    }

}
