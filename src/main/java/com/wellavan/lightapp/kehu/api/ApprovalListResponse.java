/*
 * Reads the approvals reply into ApprovalItem objects and fills each value under two names (id and
 * approvalId, name and customerName, address and remark, type and operateType), so either field
 * reads the same data.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.adapter.ApprovalItem;
import com.wellavan.lightapp.kehu.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Submitted customer approvals: {"code","message","data":[{id,title,cmIds,cmNames,remark,
 * operateType}]}.
 */
public class ApprovalListResponse extends ApiResponse {

	public String code;
	public String message;
	/**
	 * Final and only appended to, so calling parse twice on one instance accumulates the items of
	 * both replies.
	 */
	public final ArrayList<ApprovalItem> items = new ArrayList<ApprovalItem>();

	public ApprovalListResponse() {
		super(27);
	}

	@Override
	public boolean parse(String result) {
		try {
			JSONObject root = new JSONObject(result);
			code = root.optString("code");
			message = root.optString("message");
			JSONArray data = root.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject o = data.getJSONObject(i);
				ApprovalItem item = new ApprovalItem();
				item.id = o.optString("id");
				item.approvalId = item.id;
				item.title = o.optString("title");
				item.name = o.optString("cmNames");
				item.customerName = item.name;
				// The reply's remark goes into both address and remark.
				item.address = o.optString("remark");
				item.remark = item.address;
				// A missing operateType key defaults to "1".
				item.type = o.optString("operateType", "1");
				item.operateType = item.type;
				items.add(item);
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
