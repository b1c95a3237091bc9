/*
 * Completes a CopyToPopupWindow dismissal after its exit animation: hides the popup content, then
 * closes the window.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

class CopyToPopupDismissRunnable implements Runnable {

	final CopyToPopupWindow popup;
	
	CopyToPopupDismissRunnable(CopyToPopupWindow copytopopupwindow)
	{
		popup = copytopopupwindow;
	}

    @Override
    public void run() {
         popup.activity.popupContentView.setVisibility(View.GONE);
         // Goes through dismissSuper because the overridden dismiss would only animate again.
         popup.dismissSuper();
    }
}
