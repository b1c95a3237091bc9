/*
 * Fills count and one page of RecordItem rows from the data object that ScanResponse.accepts hands
 * over. RequestTask builds it for request code 2.
 */
package com.wellavan.lightapp.scan.http.request;

import com.wellavan.lightapp.scan.model.RecordItem;
import com.wellavan.lightapp.scan.net.ScanResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码记录列表应答：data 为 {"count":总条数,"list":[{id,code,time,result}]}，list 为这一页的记录
 */
public class RecordListResponse extends ScanResponse {
	public int count;
	public ArrayList<RecordItem> list;

	public RecordListResponse() {
		super(2);
	}

	@Override
	protected void readData(JSONObject data) throws JSONException {
		count = data.optInt("count");
		JSONArray array = data.optJSONArray("list");
		// Without a list array, list stays null rather than empty, so readers must check it. A
		// list element that is not an object makes getJSONObject throw, which fails the whole
		// parse.
		if (array != null) {
			list = new ArrayList<RecordItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				RecordItem item = new RecordItem();
				item.id = o.optString("id");
				item.code = o.optString("code");
				item.time = o.optString("time");
				item.result = o.optString("result");
				list.add(item);
			}
		}
	}
}
