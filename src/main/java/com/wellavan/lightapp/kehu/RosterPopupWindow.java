/*
 * Filter popup for the customer roster whose dismiss() animates the activity's filter panel out
 * and only then closes the window, through PopupDismissTask2, which calls dismissImmediately().
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

class RosterPopupWindow extends PopupWindow {
	final CustomerRosterActivity activity;

	RosterPopupWindow(CustomerRosterActivity activity, View view, int width, int height, boolean focusable) {
		super(view, width, height, focusable);
		this.activity = activity;
	}

	final void dismissImmediately() {
		super.dismiss();
	}

	// Plays the hide animation first; the real dismiss runs once it has finished.
	@Override
	public void dismiss() {
		// If the popup is not showing or the animation or panel is missing, dismiss() returns and
		// the window is not closed at all.
		if (activity.filterPopup == null || !activity.filterPopup.isShowing() 
				|| activity.hideAnimation == null|| activity.filterPanel == null) {
			return;
		}

		activity.filterPanel.clearAnimation();
		activity.filterPanel.startAnimation(activity.hideAnimation);
		// The delay equals the animation's duration, so the panel finishes its hide animation
		// before the real dismiss.
		new Handler().postDelayed(new PopupDismissTask2(this), activity.hideAnimation
				.getDuration());

	}
}
