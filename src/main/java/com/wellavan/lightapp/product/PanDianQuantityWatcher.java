/*
 * Quantity watcher for a PanDian activity field whose only own work is to set the decimal limit
 * from PriceUtils' number-decimal length before the inherited NumberInputWatcher handling.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class PanDianQuantityWatcher extends NumberInputWatcher {

    private ProductDetailActivityNewPanDian panDianActivity;
    
    PanDianQuantityWatcher(ProductDetailActivityNewPanDian panDianActivity,double maxValue, EditText field, String message) {
        super(maxValue, field, message);
        this.panDianActivity = panDianActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    	// The limit is refreshed on each edit rather than fixed at construction.
    	setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());

    	super.afterTextChanged(editable);
    	if(isReverted()){
    	}
    }
    
}
