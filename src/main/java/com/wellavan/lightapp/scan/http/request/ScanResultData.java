/*
 * Reads a scan query reply (request code 1) into a title, a query field, a result field, a web
 * address and a list of field groups. ScanResponse.accepts calls readData only when data is
 * present; without it every field keeps its default. readField turns each JSON object, or null,
 * into a ScanFieldItem. An absent queryItem or resultItem therefore still gives a non-null item.
 */
package com.wellavan.lightapp.scan.http.request;

import com.wellavan.lightapp.scan.model.RecordGroup;
import com.wellavan.lightapp.scan.net.ScanResponse;
import com.wellavan.lightapp.visit.model.ScanFieldItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码查询结果：data 为 {"title","queryItem":{label,value},"resultItem":{label,value},"webUrl",
 * "groups":[{"title","fields":[{type,label,value}]}]}。有 webUrl 时以网页模版显示，否则按分组显示字段。
 */
public class ScanResultData extends ScanResponse {
	public String title = "";
	public ScanFieldItem queryItem = new ScanFieldItem();
	public ScanFieldItem resultItem = new ScanFieldItem();
	public String webUrl = "";
	public ArrayList<RecordGroup> groups = new ArrayList<RecordGroup>();

	public ScanResultData() {
		super(1);
	}

	@Override
	protected void readData(JSONObject data) throws JSONException {
		title = data.optString("title");
		webUrl = data.optString("webUrl");
		queryItem = readField(data.optJSONObject("queryItem"));
		resultItem = readField(data.optJSONObject("resultItem"));
		JSONArray array = data.optJSONArray("groups");
		// A missing groups array yields no groups. A group without fields is still added, with an
		// empty field list. A non-object element makes getJSONObject throw and fails the parse.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject g = array.getJSONObject(i);
			RecordGroup group = new RecordGroup();
			group.title = g.optString("title");
			JSONArray fields = g.optJSONArray("fields");
			for (int j = 0; fields != null && j < fields.length(); j++) {
				group.fields.add(readField(fields.getJSONObject(j)));
			}
			groups.add(group);
		}
	}

	private static ScanFieldItem readField(JSONObject o) {
		ScanFieldItem field = new ScanFieldItem();
		if (o != null) {
			field.type = o.optString("type");
			field.label = o.optString("label");
			field.value = o.optString("value");
		}
		return field;
	}
}
