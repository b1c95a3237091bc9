/*
 * Turns a document detail reply into a DocumentDetail. On code "1" every key of "data" is copied
 * into detail.fields as a string, then a fixed set of keys is also copied into named fields.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.chexiao.model.DocumentDetail;
import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class DocumentDetailResponse extends ApiResponse {

	public String code;
	public String message;
	/**
	 * Stays null unless code is "1" and data is present, so callers must check it even when
	 * accepts returns true.
	 */
	public DocumentDetail detail;
	
	public DocumentDetailResponse() {
		super(127);
	}

	@Override
	public boolean accepts(String result) {
		// Starts true. A missing or null code or a JSONException sets it
		// false.
		boolean success = true;
		try {
			JSONObject json = new JSONObject(result);
			if (!json.isNull("code")) {
				code = json.getString("code");
				if ("1".equalsIgnoreCase(code)) {
					if (!json.isNull("data")) {
						JSONObject obj = json.getJSONObject("data");
						detail = new DocumentDetail();
						
						// This loop runs before the named fields, so a key such as "remark" ends
						// up both in fields and in its own field. A JSONException here leaves
						// detail created but only partly filled.
						Iterator<String> iterator = obj.keys();
						while (iterator.hasNext()) {
							String key = iterator.next().toString();
							detail.fields.put(key, obj.getString(key));
						}
						
						// Each named field becomes "" when its key is missing or null, never null.
						detail.id = obj.isNull("id") ? "" : obj.getString("id");
						detail.code = obj.isNull("code") ? "" : obj.getString("code");
						detail.contactEntityName = obj.isNull("contact_entity_name") ? "" : obj.getString("contact_entity_name");
						detail.typeName = obj.isNull("type_name") ? "" : obj.getString("type_name");
						detail.amount = obj.isNull("amount") ? "" : obj.getString("amount");
						detail.date = obj.isNull("date") ? "" : obj.getString("date");
						detail.empName = obj.isNull("emp_name") ? "" : obj.getString("emp_name");
						detail.confirmStatus = obj.isNull("confirm_status") ? "" : obj.getString("confirm_status");
						detail.creatorName = obj.isNull("creator_name") ? "" : obj.getString("creator_name");
						detail.createTime = obj.isNull("create_time") ? "" : obj.getString("create_time");
						detail.modifyTime = obj.isNull("modify_time") ? "" : obj.getString("modify_time");
						detail.remark = obj.isNull("remark") ? "" : obj.getString("remark");
					}
				} else {
					// A code other than "1" still returns true, with message set when the reply
					// has one.
					if (!json.isNull("message")) {
						message = json.getString("message");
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
