/*
 * Click handler for the about-me menu entry that simply asks the activity to open its agreement
 * screen.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

class AboutMeMenuClickListener implements View.OnClickListener {

	
	final AboutMeActivity activity;
	
	AboutMeMenuClickListener(AboutMeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openAgreement();
	}

}
