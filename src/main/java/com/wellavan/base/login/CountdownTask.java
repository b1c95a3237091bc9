/*
 * Timer task that decrements countdownSeconds and then sends message 100 to countdownHandler, so
 * the new value is read on that handler's thread.
 */
package com.wellavan.base.login;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final LoginChangePassActivity activity;
	
	CountdownTask(LoginChangePassActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void run() {
        activity.countdownSeconds--;
        activity.countdownHandler.sendEmptyMessage(100);
    }

}
