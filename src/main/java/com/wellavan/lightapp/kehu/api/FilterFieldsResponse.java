/*
 * Parses the filter field list and supplies readFields, the converter that AreaListResponse also
 * uses. Unlike its sibling responses, parse reports success only when code is "1".
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.adapter.FilterField;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * The filter fields.
 */
public class FilterFieldsResponse extends ApiResponse {

	public String code;
	public String message;

	public FilterFieldsResponse() {
		super(0);
	}

	@Override
	public boolean parse(String result) {
		try {
			org.json.JSONObject json = new org.json.JSONObject(result);
			code = json.optString("code");
			message = json.optString("message");
			fields = readFields(json.optJSONArray("data"), 1);
			// A well-formed reply with any other code returns false, even though fields has
			// already been set.
			return "1".equals(code);
		} catch (org.json.JSONException e) {
			return false;
		}
	}

	/**
	 * Filter fields of a reply array: {key, code, name}, each in state (1 kept, 0 not).
	 */
	static java.util.ArrayList<FilterField> readFields(org.json.JSONArray array, int state) throws org.json.JSONException {
		// Always returns a list, empty when the array is null; an entry that is not an object
		// throws.
		java.util.ArrayList<FilterField> list = new java.util.ArrayList<FilterField>();
		for (int i = 0; array != null && i < array.length(); i++) {
			org.json.JSONObject o = array.getJSONObject(i);
			FilterField field = new FilterField();
			field.key = o.optString("key");
			field.code = o.optString("code");
			field.name = o.optString("name");
			field.label = field.name;
			field.state = state;
			list.add(field);
		}
		return list;
	}

	public java.util.ArrayList<FilterField> fields;
}
