/*
 * Cordova plugin that takes one string argument from the page and stores it with its callback. It
 * then posts an OpenSearchTask to the UI thread. It reports back to the same callback when an
 * activity result with request code 1929 arrives. The callback is kept in a field, so a second
 * call before the first result replaces it, and only the newer page call gets answered.
 */
package com.wellavan.h5.util;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * 在带搜索栏的H5容器中打开 {url, hint}；新页面关闭时把它交回的 "data" 回给本页面
 */
public class WqOpenSearchUrl extends CordovaPlugin {

	Activity activity;
	String jsonArgs;
	String url;
	String hint;
	Intent intent;
	private CallbackContext callback;

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		// A missing first argument makes Cordova report the action as not handled. Nothing is
		// stored and no task is posted.
		if (args == null || args.isNull(0)) {
			return false;
		}
		activity = cordova.getActivity();
		callback = callbackContext;
		jsonArgs = args.getString(0);
		// Registered before the task is posted, so the next activity result is routed to this
		// plugin.
		cordova.setActivityResultCallback(this);
		activity.runOnUiThread(new OpenSearchTask(this));
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with other request codes are ignored.
		if (requestCode == 1929 && callback != null) {
			String back = data == null ? null : data.getStringExtra("data");
			// A null intent or a missing "data" extra is reported as an empty-string success. The
			// page always receives a string, even when the screen was simply closed.
			callback.success(back == null ? "" : back);
		}
	}
}
