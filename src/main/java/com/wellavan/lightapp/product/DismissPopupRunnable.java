/*
 * Dismisses the NumberInputPopup window reached through the DismissAnimationRunnable that
 * scheduled this runnable.
 */
package com.wellavan.lightapp.product;

class DismissPopupRunnable implements Runnable {
	final DismissAnimationRunnable runnable;
	
	DismissPopupRunnable(DismissAnimationRunnable runnable) {
		super();
		this.runnable = runnable;
	}

	@Override
	public void run() {
		runnable.popup.popupWindow.dismiss();
		
	}

}
