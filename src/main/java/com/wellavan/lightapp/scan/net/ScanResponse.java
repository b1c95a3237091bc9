/*
 * Base parser for scan replies. accepts copies code into result and copies message, then passes
 * the data object, if any, to the subclass's readData. A JSONException from the body or from
 * readData makes accepts return false. A missing data object still counts as parsed.
 */
package com.wellavan.lightapp.scan.net;

import com.wellavan.compons.settings.Setting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码查询模块的应答：{"code","message","data":{…}}。result 为 code，message 为服务端提示；
 * 请求失败时 isSuccess 为 false，errorMessage 为失败原因。
 */
public abstract class ScanResponse extends Setting {
	public String result = "";
	public String message = "";
	public String errorMessage = "";

	public ScanResponse(int type) {
		super(type);
	}

	@Override
	public boolean accepts(String body) {
		try {
			JSONObject root = new JSONObject(body);
			result = root.optString("code");
			message = root.optString("message");
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				readData(data);
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads the reply's data object.
	 */
	protected abstract void readData(JSONObject data) throws JSONException;
}
