/*
 * Quantity watcher for the JingPin activity that only sets the allowed decimals from PriceUtils'
 * number-decimal length and then defers to the inherited NumberInputWatcher handling.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class JingPinQuantityWatcher extends NumberInputWatcher {

    private ProductDetailActivityNewJingPinShangBao NewJingPinShangBaoActivity;
    
    JingPinQuantityWatcher(ProductDetailActivityNewJingPinShangBao NewJingPinShangBaoActivity,double maxValue, EditText field, String message) {
        super(maxValue, field, message);
        this.NewJingPinShangBaoActivity = NewJingPinShangBaoActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    	// The limit is taken afresh on every edit, so a changed PriceUtils setting applies at
    	// once.
    	setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());

    	super.afterTextChanged(editable);
    	if(isReverted()){
    	}
    }
    
}
