/*
 * Completes a CheckPopupWindow dismissal once the exit animation has run: hides the popup content,
 * then closes the window.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

class CheckPopupDismissRunnable implements Runnable {

	final CheckPopupWindow popup;
	
	CheckPopupDismissRunnable(CheckPopupWindow checkpopupwindow)
	{
		popup = checkpopupwindow;
	}

    @Override
    public void run() {
        popup.activity.popupContentView.setVisibility(View.GONE);
        // Calls the base dismiss directly, since the overridden dismiss would only start the
        // animation again.
        popup.dismissSuper();
    }
}
