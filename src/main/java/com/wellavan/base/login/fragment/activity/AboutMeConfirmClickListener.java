/*
 * Handles the popup's confirm button: it dials the number it was built with through the activity,
 * then closes the call popup.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

class AboutMeConfirmClickListener implements View.OnClickListener {
	
	final AboutMeActivity activity;
	final String text;
	
	AboutMeConfirmClickListener(AboutMeActivity activity, String text){
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		// Dialing runs before the popup is dismissed, and the text passes to callPhone unchanged,
		// just as it was captured.
		activity.callPhone(text);
		activity.callPopup.dismiss();
	}

}
