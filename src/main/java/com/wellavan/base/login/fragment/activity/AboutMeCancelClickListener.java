/*
 * Closes the about-me activity's call popup when clicked, without placing any call, leaving the
 * popup itself owned by the activity.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

class AboutMeCancelClickListener implements View.OnClickListener {
	
	final AboutMeActivity activity;
	
	AboutMeCancelClickListener(AboutMeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.callPopup.dismiss();
	}

}
