/*
 * Timer task scheduled after a successful submit; it dismisses the activity's dialog, then calls
 * back().
 */
package com.wellavan.lightapp.kaoqin;

import java.util.TimerTask;

/**
 * 
 * 提交成功后关闭弹框并返回
 */
class DismissBackTask extends TimerTask {

	final DakaSubmitHandler _handler;
	
	DismissBackTask(DakaSubmitHandler h){
		this._handler = h;
	}
	
	@Override
	public void run() {
		
		//dismiss弹框
		_handler.activity.dialog.dismiss();
		_handler.activity.back();
	}

}
