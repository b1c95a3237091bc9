/*
 * Reads the data array into one string map per row and copies every key the server sends, so no
 * field names are fixed here.
 */
package com.wellavan.lightapp.product.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Stock rows: data holds one map per product (prodId, storeCount).
 */
public class StockCountResponse extends ProductResponse {

	public List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

	public StockCountResponse() {
		super(131);
	}

	@Override
	protected void readData(JSONObject resp) throws Exception {
		data.clear();
		JSONArray arr = resp.optJSONArray("data");
		for (int i = 0; arr != null && i < arr.length(); i++) {
			JSONObject json = arr.getJSONObject(i);
			HashMap<String, String> row = new HashMap<String, String>();
			// Every value is stored through optString, so numbers become text; for example, a
			// storeCount of 5 becomes "5".
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				row.put(key, json.optString(key));
			}
			data.add(row);
		}
	}
}
