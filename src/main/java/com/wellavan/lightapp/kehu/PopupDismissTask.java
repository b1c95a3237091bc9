/*
 * Completes AnimatedPopupWindow's delayed dismiss: it hides the popup layout, closes the window
 * without animating again, and re-enables the map button.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class PopupDismissTask implements Runnable {
	
	final AnimatedPopupWindow popup;
	
	PopupDismissTask(AnimatedPopupWindow popup){
		this.popup = popup;
	}
	@Override
	public void run() {
		popup.activity.popupLayout.setVisibility(View.GONE);
		popup.dismissWithoutAnimation();
		popup.activity.mapButton.setEnabled(true);
	}
}
