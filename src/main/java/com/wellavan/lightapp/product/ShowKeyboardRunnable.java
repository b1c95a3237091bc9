/*
 * Last step of NumberInputPopup.show: it passes the popup's input field to CommonUtils.runDelayed.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;

class ShowKeyboardRunnable implements Runnable {
	final ShowInputRunnable runnable;
	
	ShowKeyboardRunnable(ShowInputRunnable runnable) {
		super();
		this.runnable = runnable;
	}

	@Override
	public void run() {
		CommonUtils.runDelayed(runnable.popup.inputView);
		
	}

}
