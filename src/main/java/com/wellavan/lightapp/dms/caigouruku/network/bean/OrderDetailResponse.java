/*
 * Reads the detail object of a receipt reply into an OrderDetailInfo, flattening each item into
 * one display line.
 */
package com.wellavan.lightapp.dms.caigouruku.network.bean;

import com.wellavan.lightapp.dms.caigouruku.model.OrderDetailInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailResponse extends BaseResponse {
	public OrderDetailInfo detail;

	@Override
	protected void read(JSONObject json) throws Exception {
		JSONObject d = json.optJSONObject("detail");
		// Without a detail object, detail stays null but the reply still counts as read;
		// DMSCGRKOrderDetailActivity checks for the null.
		if (d == null) {
			return;
		}
		detail = new OrderDetailInfo();
		detail.id = d.optString("id");
		detail.code = d.optString("code");
		detail.cgOrderId = d.optString("cgOrderId");
		detail.title = d.optString("title");
		detail.stateCode = d.optString("stateCode");
		detail.stateName = d.optString("stateName");
		detail.date = d.optString("date");
		detail.signerName = d.optString("signerName");
		detail.signTime = d.optString("signTime");
		detail.score = d.optString("score");
		detail.content = d.optString("content");
		detail.remark = d.optString("remark");
		JSONArray items = d.optJSONArray("items");
		// A missing items array leaves lines empty.
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject o = items.getJSONObject(i);
			// Name "Seed", count "2" and unit "bag" give "Seed  2bag": two spaces after the name,
			// and count and unit joined with no space.
			detail.lines.add(o.optString("name") + "  " + o.optString("count") + o.optString("unit"));
		}
	}
}
