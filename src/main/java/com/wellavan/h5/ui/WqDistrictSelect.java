/*
 * Parks the page's callback on the hosting WqCordovaActivity and starts DistrictSelectTask on the
 * thread pool. The answer reaches the page through that stored callback rather than from this
 * class.
 */
package com.wellavan.h5.ui;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.WqCordovaActivity;
import org.json.JSONException;

/**
 * 省市区选择：页面给出 {countryCode, provinceCode, cityCode, countyCode, type}，容器弹出地区选择，
 * 选定后回给页面 {provinceCode, provinceName, cityCode, cityName, countyCode, countyName, streetCode,
 * streetName, type}
 */
public class WqDistrictSelect extends CordovaPlugin {

	WqCordovaActivity activity;
	String params;
	String type = "1";

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		activity = (WqCordovaActivity) cordova.getActivity();
		// Null arguments or a null first argument fall back to an empty JSON object.
		params = args == null || args.isNull(0) ? "{}" : args.getString(0);
		// This is one field on the activity, so a second call replaces the first caller's
		// callback.
		activity.districtCallback = callbackContext;
		cordova.getThreadPool().execute(new DistrictSelectTask(this));
		return true;
	}
}
