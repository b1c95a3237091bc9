/*
 * Main-thread message handler for the about-me activity; it runs Handler's default handling and
 * changes no activity state for any message.
 */
package com.wellavan.base.login.fragment.activity;

import android.os.Handler;
import android.os.Message;

class AboutMeHandler extends Handler {
	
	final AboutMeActivity activity;
	
	AboutMeHandler(AboutMeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
	}

}
