/*
 * Parses a customer's dynamic records reply into a title map keyed by app id, parallel lists of
 * catalog ids and names, and date groups. Each data entry becomes a map with a single key, its
 * date, that points to a one-element list holding a CustomerDynamic with that entry's records. All
 * four collections are final and only appended to, so a second parse on the same instance adds to
 * the first.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.adapter.CustomerDynamic;
import java.util.ArrayList;
import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * A customer's dynamic records: {"code","message","titles":{appId:title},
 * "catalogs":[{id,name}],"data":[{"date","records":[{id,type_id,data_no,menu_code,app_id,title,
 * name,content,date,time,distance,status,images}]}]}; each date becomes one group.
 */
public class DynamicListResponse extends ApiResponse {

	public String code;
	public String message;
	final HashMap<String, String> titleMap = new HashMap<String, String>();
	/**
	 * catalogIds and catalogNames stay index-aligned: entry i of each comes from the same catalog
	 * object.
	 */
	final ArrayList<String> catalogIds = new ArrayList<String>();
	final ArrayList<String> catalogNames = new ArrayList<String>();
	final ArrayList<HashMap<String, ArrayList<CustomerDynamic>>> dynamicGroups = new ArrayList<HashMap<String, ArrayList<CustomerDynamic>>>();

	public DynamicListResponse() {
		super(11);
	}

	@Override
	public boolean parse(String result) {
		try {
			org.json.JSONObject root = new org.json.JSONObject(result);
			code = root.optString("code");
			message = root.optString("message");
			org.json.JSONObject titles = root.optJSONObject("titles");
			if (titles != null) {
				// Copies every key of titles; a value that is not a string is stored in its string
				// form.
				java.util.Iterator<String> keys = titles.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					titleMap.put(key, titles.optString(key));
				}
			}
			org.json.JSONArray catalogs = root.optJSONArray("catalogs");
			for (int i = 0; catalogs != null && i < catalogs.length(); i++) {
				catalogIds.add(catalogs.getJSONObject(i).optString("id"));
				catalogNames.add(catalogs.getJSONObject(i).optString("name"));
			}
			org.json.JSONArray data = root.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				org.json.JSONObject group = data.getJSONObject(i);
				CustomerDynamic dynamic = new CustomerDynamic();
				dynamic.records = new ArrayList<CustomerDynamic.CustomerRecordItem>();
				org.json.JSONArray records = group.optJSONArray("records");
				// A group without a records array still yields a CustomerDynamic, with an empty
				// records list.
				for (int j = 0; records != null && j < records.length(); j++) {
					org.json.JSONObject o = records.getJSONObject(j);
					CustomerDynamic.CustomerRecordItem item = new CustomerDynamic.CustomerRecordItem();
					item.id = o.optString("id");
					item.typeId = o.optString("type_id");
					item.dataNo = o.optString("data_no");
					item.menuCode = o.optString("menu_code");
					item.appId = o.optString("app_id");
					item.title = o.optString("title");
					item.name = o.optString("name");
					item.content = o.optString("content");
					// A record with no date of its own inherits the group's date: inside a group
					// dated D, such a record gets date D, while a record with its own date keeps
					// that date.
					item.date = o.optString("date", group.optString("date"));
					item.time = o.optString("time");
					item.distance = o.optString("distance");
					item.status = o.optString("status");
					item.images = o.optString("images");
					dynamic.records.add(item);
				}
				ArrayList<CustomerDynamic> list = new ArrayList<CustomerDynamic>();
				list.add(dynamic);
				// One map per group rather than one shared map, so two groups with the same date
				// stay separate entries, in reply order.
				HashMap<String, ArrayList<CustomerDynamic>> map = new HashMap<String, ArrayList<CustomerDynamic>>();
				map.put(group.optString("date"), list);
				dynamicGroups.add(map);
			}
			return true;
		} catch (org.json.JSONException e) {
			return false;
		}
	}

	public HashMap<String, String> getTitleMap() {
		return titleMap;
	}

	public ArrayList<String> getCatalogIds() {
		return catalogIds;
	}

	public ArrayList<String> getCatalogNames() {
		return catalogNames;
	}

	public ArrayList<HashMap<String, ArrayList<CustomerDynamic>>> getDynamicGroups() {
		return dynamicGroups;
	}
}
