/*
 * Parses a reply into code, message and a list of SelectableItem pairs, each taking emp_name as
 * its label and emp_id as its key.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.kehu.net.ApiResponse;

public class EmployeeListResponse extends ApiResponse {
	
	public String code;
	public String message;
	public ArrayList<SelectableItem> employees;


	public EmployeeListResponse() {
		super(145);
	}

	@Override
	public boolean parse(String result) {
		boolean ret = false;
		try {
			JSONObject root = new JSONObject(result);
			// isNull is true both for a missing key and for a JSON null, so either case leaves
			// code, message or employees null.
			if (!root.isNull("code")) {
				code = root.getString("code");
			}

			if (!root.isNull("message")) {
				message = root.getString("message");
			}

			if (!root.isNull("data")) {
				JSONArray data = root.getJSONArray("data");
				employees = new ArrayList<SelectableItem>();
				if(data!=null)
					for (int i = 0; i < data.length(); i++) {
						SelectableItem item = new SelectableItem();
						JSONObject obj = data.getJSONObject(i);
						// A missing or null name or id becomes an empty string, so every added
						// item has a non-null label and key.
						if (!obj.isNull("emp_name")) {
							item.label = obj.getString("emp_name");
						} else {
							item.label = "";
						}
						
						if (!obj.isNull("emp_id")) {
							item.key = obj.getString("emp_id");
						} else {
							item.key = "";
						}

						employees.add(item);
					}
			}

			// Any exception, not just a JSONException, is swallowed and makes parse return false.
			ret = true;
		} catch (Exception e) {

		}

		return ret;
	}

}
