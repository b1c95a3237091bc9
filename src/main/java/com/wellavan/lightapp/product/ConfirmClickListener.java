/*
 * Confirms the number input popup: it hides the popup first, then parses the input and hands only
 * positive values to the listener.
 */
package com.wellavan.lightapp.product;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final NumberInputPopup popup;
	
	ConfirmClickListener(NumberInputPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
			popup.hide();
			// 返回数据
			if (popup.listener != null) {
				int number = 0;
				try {
					number = Integer.parseInt(popup.inputView.getText().toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					number = 0;
				}
				
				// Example: "12" calls onConfirm(12). Empty or non-numeric text, a value too large
				// for int, "0" and "-3" all call nothing.
				if (number > 0) {
					popup.listener.onConfirm(number);
				}
			}
		
	}

}
