/*
 * Stores a key and data pair from the web page in the shared in-memory cache of the
 * TitleIconRegistry singleton, where WqGetCacheData later reads it. The argument is one JSON
 * string. A missing key or data field falls back to an empty string, and the stored pair is echoed
 * back as the success result.
 */
package com.wellavan.h5.memcache;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.h5.TitleIconRegistry;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class WqSaveCacheData extends CordovaPlugin {

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		// With no arguments, or a null first argument, the call sends no callback at all.
		if ((args != null) && !args.isNull(0)) {
			String json = args.getString(0);
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObject = new JSONObject(json);
				String key = "";// key
				if (jsonObject.has("key")) {
					key = jsonObject.getString("key");
				}
				String data = ""; // 数据部份
				if (jsonObject.has("data")) {
					data = jsonObject.getString("data");
				}
				// 缓存文件要单例
				if (TitleIconRegistry.getInstance().cache.containsKey(key)) {
					// 存在则更新
					TitleIconRegistry.getInstance().cache.remove(key);
					// Removing and then putting gives the same result as a plain put: an existing
					// key ends up holding the new data.
					TitleIconRegistry.getInstance().cache.put(key, data);
				} else {
					// 缓存文件没有的，则新增
					TitleIconRegistry.getInstance().cache.put(key, data);
				}

				JSONObject json2 = new JSONObject();
				json2.put("key", key).put("data", data);
				callbackContext.success(json2);
			} else {
				// An empty JSON string is reported as an error using the param_error string
				// resource.
				callbackContext.error(ExmobiApp.getInstance().getString(
						R.string.param_error));
			}
		}

		return false;
	}
}
