/*
 * Hides the number input popup when its root background view is tapped, with no value reported.
 */
package com.wellavan.lightapp.product;

import android.view.View;

class PopupBackgroundClickListener implements View.OnClickListener {
	final NumberInputPopup popup;
	
	PopupBackgroundClickListener(NumberInputPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.hide();
	}

}
