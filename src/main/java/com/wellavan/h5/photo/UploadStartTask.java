/*
 * Starts UpLoadService from the plugin's activity, using an explicit class and the generic RUN
 * action, on whichever thread runs this task.
 */
package com.wellavan.h5.photo;

import android.content.Intent;

import com.welmerex.upload.UpLoadService;

class UploadStartTask implements Runnable {
	
	final WqStartUpload upload;
	
	UploadStartTask(WqStartUpload upload) {
		this.upload = upload;
	}
	
	
	
	@Override
	public void run () {
		Intent it_start = new Intent("android.intent.action.RUN");
		it_start.setClass(upload.activity,UpLoadService.class);
		upload.activity.startService(it_start);
	}

}
