/*
 * Cordova plugin that answers every action, whatever its arguments, with the current login token
 * from LoginSettings. The token is wrapped as {"auth_code": token} and delivered through the
 * success callback. The activity is re-read from cordova on each call.
 */
package com.wellavan.h5.utils;

import com.wellavan.base.login.mainview.LoginSettings;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.WqCordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5获取口令时使用
 */
public class WqGetAuthCode extends CordovaPlugin {

	/**
	 * 调用plugin时，拿到的activity
	 */
	private WqCordovaActivity activity;

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {

		activity = (WqCordovaActivity) cordova.getActivity();
		String accessToken = LoginSettings.getInstance().getToken(activity);
		JSONObject jsObj = new JSONObject();
		jsObj.put("auth_code", accessToken);
		callbackContext.success(jsObj);
		return false;

	}

}
