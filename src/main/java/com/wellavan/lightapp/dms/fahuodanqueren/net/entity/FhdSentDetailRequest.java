/*
 * Requests one confirmed delivery note by sent id and reads its data object into DeliveryNoteData
 * for the sent-note screen and the print preview; SentHandler stores it on success.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.net.entity;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dms.fahuodanqueren.model.DeliveryNoteData;
import com.wellavan.lightapp.dms.fahuodanqueren.net.FhdRequest;
import com.wellavan.lightapp.dms.fahuodanqueren.net.FhdResponse;

import org.json.JSONObject;

/** A confirmed delivery note; message 1043 with its DeliveryNoteData. */
public class FhdSentDetailRequest extends FhdRequest {

	public static final int CODE = 1043;

	public FhdSentDetailRequest(String token, String sentId) {
		super(token, "/app/dms/client/v1/queryFhdSentDetail.action", CODE);
		put("id", sentId);
	}

	@Override
	public FhdResponse newResponse() {
		return new Response();
	}

	public static class Response extends FhdResponse {
		public DeliveryNoteData data;

		@Override
		protected void readData(JSONObject root) throws Exception {
			JSONObject d = root.optJSONObject("data");
			// No data object leaves data null, and SentHandler treats that as a failure.
			if (d == null) {
				return;
			}
			data = new DeliveryNoteData();
			data.sentId = d.optString("id");
			data.sentCode = d.optString("sent_no");
			data.orderNo = d.optString("order_no");
			data.customerName = d.optString("cm_name");
			data.supplierId = d.optString("supply_id");
			data.supplierName = d.optString("supply_name");
			data.contactName = d.optString("contact_name");
			data.contactPhone = d.optString("contact_phone");
			data.province = d.optString("province");
			data.city = d.optString("city");
			data.district = d.optString("district");
			data.address = d.optString("address");
			data.submitDate = d.optString("submit_date");
			data.submitTime = d.optString("submit_time");
			data.orderDate = d.optString("order_date");
			data.remark = d.optString("remark");
			data.pictures = d.optString("pictures");
			data.printCount = d.optString("print_count");
			// The same amount text is parsed here into totalAmount and kept unparsed below in
			// amount for printing.
			data.totalAmount = CommonUtils.parseDoubleOrNull(d.optString("amount"));
			FhdJson.readProducts(d.optJSONArray("products"), data.products);
			// The count of lines read, so six lines give "6".
			data.productTypeCount = String.valueOf(data.products.size());
			// the printed note: its total, its kinds and the reply's fields, which the template names
			data.amount = d.optString("amount");
			data.kindCount = data.productTypeCount;
			// Copies every key of the data object as text, including those already read above.
			// Nested values such as the products array are stored as their JSON text.
			java.util.Iterator<String> keys = d.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				data.fields.put(key, d.optString(key));
			}
		}
	}
}
