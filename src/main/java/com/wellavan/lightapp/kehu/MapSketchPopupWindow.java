/*
 * Popup for the map sketch screen whose dismiss plays the activity's exit animation, then posts a
 * MapPopupDismissTask that closes the window once the animation's duration has passed.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

class MapSketchPopupWindow extends PopupWindow {

	final CustomerMapSketchActivity activity;
	
	MapSketchPopupWindow(CustomerMapSketchActivity activity, View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		this.activity = activity;
	}

	final void dismissWithoutAnimation() {
		super.dismiss();
	}

	@Override
	public void dismiss() {

		// If any of these is missing or the popup is hidden, dismiss does nothing at all.
		if (activity.popup != null && activity.popup.isShowing() && activity.outAnim != null && activity.popupLayout != null) {

			activity.popupLayout.clearAnimation();
			activity.popupLayout.startAnimation(activity.outAnim);
			new Handler().postDelayed(new MapPopupDismissTask(this), activity.outAnim.getDuration());
		}
	}
}
