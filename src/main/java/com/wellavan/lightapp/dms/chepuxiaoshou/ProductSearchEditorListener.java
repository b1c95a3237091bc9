package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProductSearchEditorListener implements TextView.OnEditorActionListener{
    final ProductManagerActivity productManagerActivity;
    ProductSearchEditorListener(ProductManagerActivity activity){
        productManagerActivity = activity;
    }

	/**
	 * Searches with the field's current text when actionId is IME_ACTION_SEARCH. Returning false leaves the event
	 * to default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    if(actionId == EditorInfo.IME_ACTION_SEARCH){
	        productManagerActivity.search(v.getText().toString());
	    }
		return false;
	}

}
