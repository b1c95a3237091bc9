/*
 * Opens the about-me call popup for the fixed value given at construction, so each contact row
 * gets its own listener instance.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

class AboutMeContactClickListener implements View.OnClickListener {
	
	final AboutMeActivity activity;
	final String url;
	
	AboutMeContactClickListener(AboutMeActivity activity, String url){
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		activity.showCallPopup(url);
	}

}
