/*
 * Reads one value from the in-memory cache map held by the TitleIconRegistry singleton and returns
 * it to the web page through the Cordova callback. WqSaveCacheData writes to the same map, so a
 * lookup finds only keys that an earlier save stored.
 */
package com.wellavan.h5.memcache;

import android.text.TextUtils;

import com.wellavan.h5.TitleIconRegistry;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取内存缓存文件中的数据
 */
public class WqGetCacheData extends CordovaPlugin {

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		String json = args.getString(0);

		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObject = new JSONObject(json);
			// A request without a key field looks up the entry that a save without a key field
			// stored.
			String key = "";// key
			if (jsonObject.has("key")) {
				key = jsonObject.getString("key");
			}

			if (TitleIconRegistry.getInstance().cache.containsKey(key)) {
				String value = TitleIconRegistry.getInstance().cache.get(key);
				// Every miss ends in a success with no payload, so the page must treat a missing
				// data field as "not found". This covers an empty stored value, an absent key and
				// an empty argument.
				if (!TextUtils.isEmpty(value)) {
					callbackContext.success(new JSONObject().put("data", value));
				} else {
					callbackContext.success();
				}
			} else {
				callbackContext.success();
			}

		} else {
			callbackContext.success();
		}

		return false;
	}

}
