/*
 * Base reply of the stock-count calls and the parser for the record list. parse reads status,
 * message and the page count, then turns each list entry into a PdRecord. success means only that
 * the JSON was read; callers also check that status is "1".
 */
package com.wellavan.lightapp.dms.kucunpandian.http.response;

import com.wellavan.lightapp.dms.kucunpandian.model.PdRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the stock-count record list (message 35): status "1" with one page of records.
 */
public class PdListResponse {

	public boolean success;
	public String status = "";
	public String message = "";
	public int totalPages;
	public List<PdRecord> records = new ArrayList<PdRecord>();

	public boolean isSuccess() {
		return success;
	}

	public boolean parse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			status = json.optString("status");
			message = json.optString("message");
			// Defaults to 1, so a reply without totalPages still counts as one page.
			totalPages = json.optInt("totalPages", 1);
			JSONArray list = json.optJSONArray("list");
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject o = list.getJSONObject(i);
					PdRecord r = new PdRecord();
					r.id = o.optString("id");
					r.billCode = o.optString("billCode");
					r.submitDate = o.optString("submitDate");
					r.submitter = o.optString("submitter");
					r.status = o.optString("status");
					// Records are appended, so one object should be parsed only once.
					records.add(r);
				}
			}
			success = true;
		} catch (Exception e) {
			success = false;
		}
		return success;
	}
}
