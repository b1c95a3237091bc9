/*
 * Parses a filter-field reply split into selected and unselected arrays, reusing
 * FilterFieldsResponse.readFields so that kept fields get state 1 and the others 0.
 * isSuccessWithLists then requires the base success check, code "1" and both lists to be present.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.adapter.FilterField;
import java.util.ArrayList;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * Areas.
 */
public class AreaListResponse extends ApiResponse {

	public String code;
	public String message;

	public AreaListResponse() {
		super(0);
	}

	/**
	 * {code, data: {selected, unselected}}: the filter fields kept and the others.
	 */
	@Override
	public boolean parse(String result) {
		try {
			org.json.JSONObject json = new org.json.JSONObject(result);
			code = json.optString("code");
			message = json.optString("message");
			org.json.JSONObject data = json.optJSONObject("data");
			// Without a data object both lists stay null, so isSuccessWithLists is false even when
			// code is "1".
			if (data != null) {
				selectedItems = FilterFieldsResponse.readFields(data.optJSONArray("selected"), 1);
				unselectedItems = FilterFieldsResponse.readFields(data.optJSONArray("unselected"), 0);
			}
			return true;
		} catch (org.json.JSONException e) {
			return false;
		}
	}

	/**
	 * The reply came with code "1" and both lists.
	 */
	public boolean isSuccessWithLists() {
		return isSuccess() && "1".equals(code) && selectedItems != null && unselectedItems != null;
	}
	public ArrayList<FilterField> unselectedItems;
	public ArrayList<FilterField> selectedItems;
}
