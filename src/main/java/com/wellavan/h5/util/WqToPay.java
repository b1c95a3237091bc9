/*
 * Cordova plugin that hands the raw arguments to a PayTask on Cordova's background thread pool. It
 * reports success to the page at once.
 */
package com.wellavan.h5.util;

import android.app.Activity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * 收款：页面给出 {receiveID}，打开收款码界面
 */
public class WqToPay extends CordovaPlugin {

	Activity activity;

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		activity = cordova.getActivity();
		cordova.getThreadPool().execute(new PayTask(this, args));
		// Success is sent right after the task is queued, before PayTask runs. The page gets no
		// result from the task itself.
		callbackContext.success();
		return true;
	}
}
