/*
 * Completes a MePopupWindow dismissal after its exit animation by hiding the popup content and
 * closing the window.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

class MePopupDismissRunnable implements Runnable {

	final MePopupWindow popup;
	
	MePopupDismissRunnable(MePopupWindow mepopupwindow)
	{
		popup = mepopupwindow;
	}

    @Override
    public void run() {
        popup.activity.popupContentView.setVisibility(View.GONE);
        // Uses dismissSuper so the close does not go back through the animated override.
        popup.dismissSuper();
    }
}
