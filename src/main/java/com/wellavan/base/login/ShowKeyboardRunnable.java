/*
 * Runnable that, when run, passes LoginCheck2Activity's phoneEdit to CommonUtils.runDelayed.
 */
package com.wellavan.base.login;

import com.welmerex.gaea.client.printer.CommonUtils;

class ShowKeyboardRunnable implements Runnable {
	final LoginCheck2Activity activity;
	
	ShowKeyboardRunnable(LoginCheck2Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		CommonUtils.runDelayed(this.activity.phoneEdit);
	}

}
