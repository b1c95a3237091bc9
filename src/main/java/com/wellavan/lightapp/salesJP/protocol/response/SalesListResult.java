/*
 * Parses a competitor list response into resultCode, errorMessage, totalPage and SalesItem rows,
 * passing 1002 to Setting.
 */
package com.wellavan.lightapp.salesJP.protocol.response;

import com.wellavan.compons.settings.Setting;
import com.wellavan.lightapp.sales.model.SalesItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞品上报列表（1002）：code 为 resultCode，data 里 totalPage 与 list。
 */
public class SalesListResult extends Setting {
	public String resultCode = "";
	public String errorMessage = "";
	public int totalPage = 0;
	public List<SalesItem> salesList = new ArrayList<SalesItem>();

	public SalesListResult() {
		super(1002);
	}

	@Override
	public boolean accepts(String param) {
		try {
			JSONObject json = new JSONObject(param);
			resultCode = json.optString("code");
			errorMessage = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				// Defaults to 0 when absent, and stays 0 when there is no data object at all.
				totalPage = data.optInt("totalPage", 0);
				JSONArray array = data.optJSONArray("list");
				for (int i = 0; array != null && i < array.length(); i++) {
					// An element that is not an object throws here, so accepts returns false with
					// the earlier rows already in salesList: for [{...}, {...}, 5] two rows are
					// kept.
					JSONObject obj = array.getJSONObject(i);
					SalesItem item = new SalesItem();
					item.id = obj.optString("id");
					item.code = obj.optString("code");
					item.title = obj.optString("title");
					item.amount = obj.optDouble("amount", 0);
					item.typeName = obj.optString("typeName");
					item.date = obj.optString("date");
					item.state = obj.optString("state");
					item.confirmEmp = obj.optString("confirmEmp");
					item.confirmEmpName = obj.optString("confirmEmpName");
					salesList.add(item);
				}
			}
			// True for any JSON object, whatever resultCode says.
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
