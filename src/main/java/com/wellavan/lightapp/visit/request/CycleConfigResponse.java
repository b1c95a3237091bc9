/*
 * Parses the cycle configuration reply into code, message, freWeek and a list of cycle-time
 * choices held as KeyValueItem objects. Absent top-level keys give empty strings.
 */
package com.wellavan.lightapp.visit.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.lightapp.visit.network.Response2;

public class CycleConfigResponse extends Response2 {
	public String code = "";
	public String message = "";
	public String freWeek = "";
	/**
	 * Each accepts call appends to this list without clearing it.
	 */
	public ArrayList<KeyValueItem> cycleTimes = new ArrayList<>();

	public CycleConfigResponse(){
		super(907);
	}

	@Override
	public boolean accepts(String str) {
		try {
			JSONObject json = new JSONObject(str);
			code = json.has("code") ? json.getString("code") : "";
			message = json.has("message") ? json.getString("message") : "";
			freWeek = json.has("freWeek") ? json.getString("freWeek") : "";
			if(json.has("cycleTime")){
				JSONArray array = json.getJSONArray("cycleTime");
				for(int index=0;index<array.length();++index){
					JSONObject jsonObject = array.getJSONObject(index);
					KeyValueItem cycleTime = new KeyValueItem();
					// Every entry needs "name", "value" and "default"; a missing key throws
					// JSONException and accepts returns false, keeping the items already added. A
					// "default" of "1" marks the item enabled, and any other value leaves it
					// disabled.
					cycleTime.setKey(jsonObject.getString("name"));
					cycleTime.setValue(jsonObject.getString("value"));
					cycleTime.setEnabled("1".equals(jsonObject.getString("default")));
					cycleTimes.add(cycleTime);
				}
			}
			return true;
		} catch (JSONException e) {
		}
		return false;
	}

}
