/*
 * Reports a match to the DMS activity when typed input equals matchTarget's value, while reset and
 * reject events are ignored.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.listener.InputStateListener;

class DmsSearchListener implements InputStateListener {

	private ProductDetailActivityNewForDMS dmsActivity;
	
	DmsSearchListener(ProductDetailActivityNewForDMS dmsActivity) {
		this.dmsActivity = dmsActivity;
	}
	
	@Override
    public void onReset() {
    }

    @Override
    public void onChange(String v) {
    	// Blank input never matches, and the comparison is an exact, case-sensitive String.equals.
    	if(!CommonUtils.isBlank(v))
            if(v.equals(dmsActivity.matchTarget.getValue()))
            	dmsActivity.onInputMatched();
    }

    @Override
    public void onReject(String v) {
    }

}
