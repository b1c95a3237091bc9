/*
 * Posted by CustomerFilterPopup3.show to make the panel visible again once the slide-in animation
 * has finished.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class ShowContainerRunnable implements Runnable {
	final CustomerFilterPopup3 popup;

	ShowContainerRunnable(CustomerFilterPopup3 popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.rootLayout.setVisibility(View.VISIBLE);
	}
}
