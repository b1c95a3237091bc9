/*
 * Builds a comma-joined region code from the JSON in select.params and posts it, with the select
 * type, to the activity's handler as a message with what 74561. A JSON parse failure still posts a
 * message with that code, but with an empty code and no type bundle.
 */
package com.wellavan.h5.ui;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class DistrictSelectTask implements Runnable {
	final WqDistrictSelect	select;

	DistrictSelectTask(WqDistrictSelect select) {
		this.select = select;
	}

	@Override
	public void run() {
		String code = "";
		try {
			JSONObject obj = new JSONObject(select.params);
			code = obj.optString("countryCode", "");
			// Levels nest: province is added only after country, city only after province, county
			// only after city. For example {countryCode:"CN", provinceCode:"11"} gives "CN,11",
			// and a cityCode with no provinceCode is ignored.
			if (obj.has("provinceCode")) {
				code += "," + obj.getString("provinceCode");
				if (obj.has("cityCode")) {
					code += "," + obj.getString("cityCode");
					if (obj.has("countyCode")) {
						code += "," + obj.getString("countyCode");
					}
				}
			}
			if (obj.has("type")) {
				select.type = obj.has("type") ? obj.getString("type") : "1";
			}
			Message message = new Message();
			message.obj = code;
			Bundle data = new Bundle();
			data.putString("type", select.type);
			message.setData(data);
			message.what = 74561;
			select.activity.mHandler.sendMessage(message);
			return;
		} catch (JSONException e) {
			Message message = new Message();
			message.obj = "";
			message.what = 74561;
			select.activity.mHandler.sendMessage(message);
		}
	}

}
