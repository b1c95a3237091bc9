/*
 * Turns a customer detail reply into what a detail page needs: the customer, its field rows, the
 * permission flags, the head image and the promotions. The customer is read first because its id
 * is written onto every field row and promotion as cmId. Several results are kept under two names:
 * code and resultCode, fields and customerDetail, headImageUrl and imageUrl. Lists and flags are
 * rebuilt on each call, except when the reply has no data; then only code and message change.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.adapter.CustomerDetailItem;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.PromotionItem;
import java.util.ArrayList;

import com.wellavan.lightapp.kehu.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A customer's details: {"code","message","data":{"fields":[{key,label,value,type,readonly}],
 * "rights":{edit,delete,visit,contact,order,return,payment,stock},"head_image","trade_enabled",
 * "customer":{...},"promotions":[{title,start_time,end_time,activity_id}]}}.
 */
public class CustomerDetailResult extends ApiResponse {

	public String code;
	public String message;
	public String resultCode;
	public ArrayList<CustomerDetailItem> fields;
	public String imageUrl;
	public String statusText;
	public String extendInfo;
	public String editRight;
	public String deleteRight;
	public String visitRight;
	public String contactRight;
	public String orderRight;
	public String returnRight;
	public String paymentRight;
	public String stockRight;
	public String headImageUrl;
	public ArrayList<CustomerDetailItem> customerDetail;
	public boolean tradeEnabled;
	public ArrayList<PromotionItem> promotions;
	public CustomerInfo customer;

	public CustomerDetailResult() {
		super(3);
	}

	@Override
	public boolean parse(String result) {
		try {
			JSONObject root = new JSONObject(result);
			code = root.optString("code");
			resultCode = code;
			message = root.optString("message");
			JSONObject data = root.optJSONObject("data");
			// A reply without data still counts as parsed; fields, rights and promotions keep
			// their earlier values, which are null on a fresh instance.
			if (data == null) {
				return true;
			}
			// Stays "" when there is no customer object, so field rows and promotions then get an
			// empty cmId.
			String cmId = "";
			JSONObject c = data.optJSONObject("customer");
			if (c != null) {
				customer = CustomerSubmitResult.readCustomer(c);
				cmId = customer.id;
				statusText = customer.approvalStatus;
			}
			fields = new ArrayList<CustomerDetailItem>();
			JSONArray array = data.optJSONArray("fields");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject f = array.getJSONObject(i);
				CustomerDetailItem item = new CustomerDetailItem();
				item.key = f.optString("key");
				item.fieldKey = item.key;
				item.label = f.optString("label");
				item.value = f.optString("value");
				// valueId falls back to the display value when value_id is absent: value "A" with
				// no value_id gives valueId "A".
				item.valueId = f.optString("value_id", item.value);
				item.type = f.optString("type");
				// Only an explicit "0" makes a row editable. A missing readonly key defaults to
				// "1", so a row is read-only unless the reply says otherwise.
				item.readOnly = !"0".equals(f.optString("readonly", "1"));
				item.cmId = cmId;
				fields.add(item);
			}
			// The same list object as fields, not a copy.
			customerDetail = fields;
			JSONObject rights = data.optJSONObject("rights");
			// An empty object stands in for missing rights, so every flag below falls back to "0".
			if (rights == null) {
				rights = new JSONObject();
			}
			editRight = rights.optString("edit", "0");
			deleteRight = rights.optString("delete", "0");
			visitRight = rights.optString("visit", "0");
			contactRight = rights.optString("contact", "0");
			orderRight = rights.optString("order", "0");
			returnRight = rights.optString("return", "0");
			paymentRight = rights.optString("payment", "0");
			stockRight = rights.optString("stock", "0");
			headImageUrl = data.optString("head_image");
			imageUrl = headImageUrl;
			extendInfo = data.optString("extend_info");
			// Only the exact string "1" gives true; a missing key or any other value gives false.
			tradeEnabled = "1".equals(data.optString("trade_enabled"));
			promotions = new ArrayList<PromotionItem>();
			JSONArray p = data.optJSONArray("promotions");
			for (int i = 0; p != null && i < p.length(); i++) {
				JSONObject o = p.getJSONObject(i);
				PromotionItem item = new PromotionItem();
				item.title = o.optString("title");
				item.startTime = o.optString("start_time");
				item.endTime = o.optString("end_time");
				item.activityId = o.optString("activity_id");
				item.cmId = cmId;
				promotions.add(item);
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
