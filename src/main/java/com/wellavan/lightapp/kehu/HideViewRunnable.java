/*
 * Delayed hide step: sets the popup's root layout to GONE, dismisses the window directly, then
 * calls the callback's onDismiss when one is set.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class HideViewRunnable implements Runnable {
	
	final CustomerFilterPopup.FilterPopupWindow owner;
	
	HideViewRunnable(CustomerFilterPopup.FilterPopupWindow o){
		owner=o;
	}

	@Override
	public void run() {
		owner.popup.rootLayout.setVisibility(View.GONE);
		owner.self.dismissDirect();
		if(owner.popup.callback!=null){
			owner.popup.callback.onDismiss();
		}
	}
}
