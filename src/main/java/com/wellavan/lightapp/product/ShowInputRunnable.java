/*
 * Runs after the show animation. It clears the animation, toggles the content view GONE then
 * VISIBLE, and 100 ms later posts ShowKeyboardRunnable.
 */
package com.wellavan.lightapp.product;

import android.os.Handler;
import android.view.View;

class ShowInputRunnable implements Runnable {
	final NumberInputPopup popup;
	
	ShowInputRunnable(NumberInputPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.contentView.clearAnimation();
		popup.contentView.setVisibility(View.GONE);
		popup.contentView.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new ShowKeyboardRunnable(this), 100);
		
	}

	

}
