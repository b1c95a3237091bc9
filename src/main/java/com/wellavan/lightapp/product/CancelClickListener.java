/*
 * Closes the number input popup when its close view is tapped, reporting no number to the
 * listener.
 */
package com.wellavan.lightapp.product;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final NumberInputPopup popup;
	
	CancelClickListener(NumberInputPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// 关闭输入框
		popup.hide();
	}

}
