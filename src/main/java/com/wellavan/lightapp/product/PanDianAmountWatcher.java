/*
 * Input watcher for a PanDian activity field that limits decimals to PriceUtils' number-decimal
 * length and otherwise leaves validation to the inherited NumberInputWatcher.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class PanDianAmountWatcher extends NumberInputWatcher {

    private ProductDetailActivityNewPanDian panDianActivity;
    
    PanDianAmountWatcher(ProductDetailActivityNewPanDian panDianActivity,double maxValue, EditText field, String message) {
        super(maxValue, field, message);
        this.panDianActivity = panDianActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    	// The limit is set on each edit, before the inherited handling runs.
    	setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());

    	super.afterTextChanged(editable);
    	if(isReverted()){
    	}
    }
    
}
