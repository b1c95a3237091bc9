/*
 * Starts ProductCountPopup's hide animation and posts a DismissDialogRunnable built on this
 * runnable, delayed by the animation's duration. It does this only when the window is showing and
 * both the animation and the content view exist.
 */
package com.wellavan.lightapp.product;

import android.os.Handler;

class HideAnimationRunnable implements Runnable {
	final ProductCountPopup popup;
	
	HideAnimationRunnable(ProductCountPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void run() {
		if (popup.popupWindow != null && popup.popupWindow.isShowing()
				&& popup.hideAnim != null && popup.contentView != null) {
			popup.contentView.clearAnimation();
			popup.contentView.startAnimation(popup.hideAnim);

			new Handler().postDelayed(new DismissDialogRunnable(this), popup.hideAnim
					.getDuration());
		}
	}

}
