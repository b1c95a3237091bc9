/*
 * Parses the check-record list reply: code, message and row count from the top level, and one
 * CheckRecord per element of the data array, appended to records.
 */
package com.wellavan.lightapp.terminalcheck.net.api;

import com.wellavan.lightapp.terminalcheck.model.CheckRecord;
import com.wellavan.lightapp.terminalcheck.net.TerminalCheckResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordListResponse extends TerminalCheckResponse {
	
	public String code;
	public int rowNum;
	public String message;
	public ArrayList<CheckRecord> records = new ArrayList<CheckRecord>(0);

	public RecordListResponse() {
		super(101);
	}

	/**
	 * Returning true means only that the JSON parsed; the code field is stored but not checked
	 * here. Missing keys give empty strings or 0 through the opt getters, and a reply without data
	 * yields an empty list. A malformed element returns false after earlier records were already
	 * added.
	 */
	@Override
	public boolean accepts(String content) {
		try {
			JSONObject obj = new JSONObject(content);
			
			code = obj.optString("code");
			message = obj.optString("message");
			rowNum = obj.optInt("row_num");
			
			if (obj.has("data")) {
				JSONArray jsonArray = obj.getJSONArray("data");
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					CheckRecord record = new CheckRecord();
					record.cmCode = item.optString("cm_code");
					record.cmId = item.optString("cm_id");
					record.cmName = item.optString("cm_name");
					record.createTime = item.optString("create_time");
					record.empName = item.optString("emp_name");
					record.formId = item.optString("form_id");
					record.id = item.optString("id");
					record.templateName = item.optString("template_name");
					
					records.add(record);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;			
		}
		
		return true;
	}

}
