/*
 * Timer task that decrements the activity's countdown on each run and reports it to the activity's
 * handler: what 11111 with the remaining count in arg1 while above zero, and what 22222 at zero.
 */
package com.wellavan.base.login;

import android.os.Message;

import java.util.TimerTask;

class ResendCountdownTask extends TimerTask {
	final LoginCheck2Activity activity;
	
	ResendCountdownTask(LoginCheck2Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		this.activity.countdown --;
		
		if(this.activity.countdown > 0){
			Message temp = new Message();
			temp.what = 11111;
			temp.arg1 = this.activity.countdown;
			this.activity.handler.sendMessage(temp);
		}
		
		// Below zero nothing is sent, so only the run that reaches 0 sends 22222.
		if(this.activity.countdown == 0){
			Message temp = new Message();
			temp.what = 22222;
			this.activity.handler.sendMessage(temp);
		}
	}

}
