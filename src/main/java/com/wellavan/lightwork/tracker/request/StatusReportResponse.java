/*
 * Parses the server reply to a status report. A reply with code "0" empties the stored report
 * table, and any reply that has a code counts as parsed.
 */
package com.wellavan.lightwork.tracker.request;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.db.statusreport.StatusReportManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusReportResponse extends Response2 {
	@Override
	public boolean parse(String strJson) {
		boolean result = false;
		try {
			JSONObject jsonObj = new JSONObject(strJson);
			if (jsonObj.has("code")) {
				if ("0".equals(jsonObj.getString("code"))) {
					StatusReportManager.getInstance(ExmobiApp.getInstance()).getStatusReportDao().deleteAll();
				}
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
