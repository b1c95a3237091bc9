/*
 * Parses a name list reply. On code "1" each element of "datas" becomes a SelectableItem of its id
 * and name; otherwise message is kept. A true result means a code was present.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class NameListResponse extends ApiResponse {

	public String code;
	public String message;
	/**
	 * Filled by appending, so reusing an instance adds to earlier items.
	 */
	public List<SelectableItem> items = new ArrayList<SelectableItem>();
	
	public NameListResponse() {
		super(126);
	}
	
	@Override
	public boolean accepts(String result) {
		boolean success = false;
		try {
			JSONObject json = new JSONObject(result);
			if (!json.isNull("code")) {
				code = json.getString("code");
				if ("1".equalsIgnoreCase(code)) {
					if (!json.isNull("datas")) {
						JSONArray datas = json.getJSONArray("datas");
						if (datas != null) {
							for (int i = 0; i < datas.length(); i++) {
								// An element that is not an object makes getJSONObject throw, and
								// the catch returns false with items holding the rows read so far.
								JSONObject obj = datas.getJSONObject(i);
								SelectableItem item = new SelectableItem(
										obj.isNull("id") ? "" : obj.getString("id"),
										obj.isNull("name") ? "" : obj.getString("name"));
								items.add(item);
							}
						}
					}
				} else {
					if (!json.isNull("message")) {
						message = json.getString("message");
					}
				}
				success = true;
			} else {
				success = false;
			}
		} catch (JSONException e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

}
