/*
 * Parses a form detail reply whose "data" is an array of rows with name, value, compid and code.
 * Each row becomes an ExtraInfo in fields and, keyed by its code, an entry in form.fields.
 * modifytimestr and needVerify come from the top level of the reply, not from data.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.chexiao.model.ChexiaoOrder;
import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class FormDetailResponse extends ApiResponse {
	
	public String code;
	public String message;
	public ChexiaoOrder form;
	public List<ExtraInfo> fields = new ArrayList<ExtraInfo>();

	public FormDetailResponse() {
		super(129);
	}

	@Override
	public boolean accepts(String result) {
		// Starts true and turns false on a JSONException, which may leave form partly filled.
		boolean success = true;
		try {
			JSONObject json = new JSONObject(result);
			if (!json.isNull("code")) {
				code = json.getString("code");
				if (!json.isNull("message")) {
					message = json.getString("message");
				}
				if ("1".equalsIgnoreCase(code)) {
					if (!json.isNull("data")) {
						form = new ChexiaoOrder();
						if (!json.isNull("modifytimestr")) {
							form.modifyTimeStr = json.getString("modifytimestr");
						}
						if (!json.isNull("needVerify")) {
							// Only the exact string "Y" gives true and any other value gives
							// false; a missing key leaves the field's default.
							form.needVerify = "Y".equals(json.getString("needVerify"));
						}

						String prod_id = "";
						String spec = "";
						
						JSONArray arrays = json.getJSONArray("data");
						for (int i = 0; i < arrays.length(); i++) {
							JSONObject obj = arrays.getJSONObject(i);
							if (obj != null) {
								String name = obj.isNull("name") ? "" : obj.getString("name");
								String value = obj.isNull("value") ? "" : obj.getString("value");
								String id = obj.isNull("compid") ? "" : obj.getString("compid");
								String key = obj.isNull("code") ? "" : obj.getString("code");
								
								// The row keys are shifted: compid goes to code, value to name,
								// name to type and code to remark.
								ExtraInfo info = new ExtraInfo();
								info.code = id;
								info.name = value;
								info.type = name;
								info.remark = key;
								fields.add(info);
								
								// The row coded "id" sets form.id and is still stored in
								// form.fields by the branch below.
								if ("id".equals(key)) {
									form.id = value;
								}
								
								if ("prod_id".equals(key)) {
									prod_id = value;
								} else if ("spec".equals(key)) {
									spec = value;
								} else {
									form.fields.put(key, value);
								}
							}
						}
						
						// prod_id and spec rows are held back and stored as one joined entry. For
						// example, prod_id "12" and spec "A" give form.fields "prod_id" = "12A".
						if (!CommonUtils.isBlank(prod_id + spec)) {
							form.fields.put("prod_id", prod_id + spec);
						}
					}
				}
			} else {
				success = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

}
