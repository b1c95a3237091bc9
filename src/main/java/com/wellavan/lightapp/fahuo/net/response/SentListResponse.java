/*
 * Parses a paged delivery-list JSON reply. It reads the result code and message, and only when the
 * code is "1" does it read the page size, the total and the data array into DeliveryDetail items.
 * accepts returns false when code is absent or any read throws. items is never cleared, so each
 * call appends to entries added by earlier calls.
 */
package com.wellavan.lightapp.fahuo.net.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.wellavan.lightapp.fahuo.model.DeliveryDetail;
import com.wellavan.lightapp.fahuo.request.DeliveryResponse;

public class SentListResponse extends DeliveryResponse {
	// 服务返回码
	public String resultCode;
	public String message;
	public List<DeliveryDetail> items = new ArrayList<DeliveryDetail>();
	public int perPage;
	public String total;
	
	public SentListResponse() {
		super(101);
	}

	@Override
	public boolean accepts(String response) {
		boolean accept = false;
		try {
			JSONObject responseObj = new JSONObject(response);
			accept = true;

			// 返回码
			if (!responseObj.has("code")) {
				return false;
			}
			resultCode = responseObj.getString("code");
			if (responseObj.has("message")) {
				message = responseObj.getString("message");
			}
			// 只有返回码为1时才解析返回结果
			if (!"1".equalsIgnoreCase(resultCode)) {
				return accept;
			}
			// 每页的数量
			if (responseObj.has("recPerPage"))
				perPage = responseObj.getInt("recPerPage");
			
			if (responseObj.has("total"))
				total = responseObj.getString("total");
			
			// A missing or null data field still accepts the reply, with no items added.
			if (responseObj.isNull("data"))
				return accept;
			JSONArray jsonItems = responseObj.getJSONArray("data");
            if (jsonItems == null) return accept;
			// 1.出货列表
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject jsonItem = jsonItems.getJSONObject(i);
                // Null array entries are skipped rather than failing the whole parse.
                if (jsonItem == null) continue;
				// Each field below becomes "" when absent or null, so these DeliveryDetail fields
				// are never set to null here.
				DeliveryDetail item = new DeliveryDetail();
				// 1.1 客户名称
				item.customerName = jsonItem.isNull("cm_name") ? "" : jsonItem
						.getString("cm_name");
				// 1.2 订单号
				item.orderNo = jsonItem.isNull("order_no") ? "" : jsonItem
						.getString("order_no");
				// 1.3 出货单id
				item.sentId = jsonItem.isNull("sent_id") ? "" : jsonItem
						.getString("sent_id");
				// 1.4 产品总数
				item.prodNum = jsonItem.isNull("prod_num") ? "" : jsonItem
						.getString("prod_num");
				// 1.5 出货单号
				item.sentNo = jsonItem.isNull("sent_no") ? "" : jsonItem
						.getString("sent_no");
				// 1.6 出货时间
				item.sentTime = jsonItem.isNull("sent_time") ? "" : jsonItem
						.getString("sent_time");
				// 1.7 送货员
				item.sentEmpName = jsonItem.isNull("sent_emp_name") ? ""
						: jsonItem.getString("sent_emp_name");
				// 1.8 总金额
				item.sentAmount = jsonItem.isNull("sent_amount") ? ""
						: jsonItem.getString("sent_amount");

				items.add(item);
			}
		} catch (Exception e) {
			// A throw partway through the loop leaves items already added in the list while the
			// call reports false.
			accept = false;
		}
		return accept;
	}
}
