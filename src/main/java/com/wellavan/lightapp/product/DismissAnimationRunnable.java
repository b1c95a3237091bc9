/*
 * Plays the number popup's hide animation and, after the animation's full duration, posts
 * DismissPopupRunnable to dismiss the window. It acts only when the window is showing and both the
 * animation and the content view exist.
 */
package com.wellavan.lightapp.product;

import android.os.Handler;

class DismissAnimationRunnable implements Runnable {
	final NumberInputPopup popup;
	
	DismissAnimationRunnable(NumberInputPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void run() {

			// 播放关闭动画
			if (popup.popupWindow != null && popup.popupWindow.isShowing()
					&& popup.hideAnimation != null && popup.contentView != null) {
				popup.contentView.clearAnimation();
				popup.contentView.startAnimation(popup.hideAnimation);

				new Handler().postDelayed(new DismissPopupRunnable(this), popup.hideAnimation
						.getDuration());
			}	
		
	}

	

}
