/*
 * Copies the activity, the callback and the page's JSON argument into fields, then hands the
 * plugin to PhotoPreviewLoader on Cordova's thread pool, which reads those fields.
 */
package com.wellavan.h5.photo;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * 照片预览：参数 {position, page_title, photos:[{src|path, id, title, img_title, img_message}]}
 */
public class WqPhotoPreview extends CordovaPlugin {
	String params = "";
	int position = 0;
	String pageTitle = "";
	ArrayList<HashMap<String, String>> photos = new ArrayList<HashMap<String, String>>();
	Context context;
	CallbackContext callbackContext;

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		context = cordova.getActivity();
		// A missing or null first argument becomes an empty string rather than an error.
		params = args.isNull(0) ? "" : args.getString(0);
		// A new list is made for each call, so photos from an earlier call are not carried over.
		photos = new ArrayList<HashMap<String, String>>();
		cordova.getThreadPool().execute(new PhotoPreviewLoader(this));
		return true;
	}
}
