/*
 * Parses the return-to-warehouse reply twice: once through ResultResponse for the result fields,
 * then again as a JSONObject for content, approval and the warehouse list.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.model.ChoiceItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The van's return-to-warehouse info (request code 4097): the van text to show, whether a return
 * needs approval, and the warehouses it may go back to ("enabled" marks one that may not).
 */
public class CommandRequest4097 extends ResultResponse {

	public String content = "";
	public boolean needApproval;
	public List<ChoiceItem> warehouses = new ArrayList<ChoiceItem>();

	@Override
	public boolean accepts(String result) {
		// The parent's result is kept and returned as-is, so a failed parse below never changes
		// what the caller gets.
		boolean ok = super.accepts(result);
		try {
			JSONObject json = new JSONObject(result);
			content = json.optString("content", "");
			// needApproval is true only for the string "1". A missing key, "0" or any other value
			// gives false.
			needApproval = "1".equals(json.optString("need_approval"));
			JSONArray arr = json.optJSONArray("warehouses");
			// A missing or non-array "warehouses" key leaves the list empty. Items are appended in
			// reply order.
			for (int i = 0; arr != null && i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				ChoiceItem item = new ChoiceItem();
				item.id = o.optString("id");
				// The id is copied into title and the name into label, so code reading either name
				// of each pair sees the same value.
				item.title = item.id;
				item.name = o.optString("name");
				item.label = item.name;
				item.enabled = "1".equals(o.optString("disabled"));
				warehouses.add(item);
			}
		} catch (JSONException e) {
			// On a JSON error, the values parsed before the bad entry stay set and the rest keep
			// their defaults.
			e.printStackTrace();
		}
		return ok;
	}
}
