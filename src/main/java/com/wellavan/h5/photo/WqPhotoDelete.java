/*
 * Stores the call's arguments in a field where DeletePhotoTask can read them, then runs that task
 * on Cordova's thread pool.
 */
package com.wellavan.h5.photo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * 删除照片：参数 {path}
 */
public class WqPhotoDelete extends CordovaPlugin {
	String argsJson = "";
	CordovaArgs args;

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		this.args = args;
		cordova.getThreadPool().execute(new DeletePhotoTask(this));
		// Success is sent as soon as the task is queued, so it does not report whether the
		// deletion worked.
		callbackContext.success();
		return true;
	}
}
