/*
 * Parses a receipt list reply into ContactInfo objects, one per element of the "data" array. A
 * true result means the reply was parsed and had a code, whatever its value.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.chexiao.model.ContactInfo;
import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class ReceiptListResponse extends ApiResponse {
	
	public String code;
	public String message;
	/**
	 * accepts appends to this list, so it grows if one instance parses twice.
	 */
	public List<ContactInfo> receipts = new ArrayList<ContactInfo>();

	public ReceiptListResponse() {
		super(140);
	}

	@Override
	public boolean accepts(String result) {
		// Starts true. A missing or null code, or a JSONException, sets it
		// false.
		boolean success = true;
		try {
			JSONObject json = new JSONObject(result);
			if (!json.isNull("code")) {
				code = json.getString("code");
				if ("1".equalsIgnoreCase(code)) {
					if (!json.isNull("data")) {
						JSONArray arrays = json.getJSONArray("data");
						if (arrays != null && arrays.length() > 0) {
							for (int i = 0; i < arrays.length(); i++) {
								ContactInfo receipt = new ContactInfo();
								JSONObject obj = arrays.getJSONObject(i);
								// Receipt keys are stored in ContactInfo fields with other names:
								// receive_id in code, receiveno in name, billamount in type,
								// receivetime in remark and pay_type in status. Each becomes ""
								// when missing or null.
								receipt.code = obj.isNull("receive_id") ? "" : obj.getString("receive_id");
								receipt.name = obj.isNull("receiveno") ? "" : obj.getString("receiveno");
								receipt.type = obj.isNull("billamount") ? "" : obj.getString("billamount");
								receipt.remark = obj.isNull("receivetime") ? "" : obj.getString("receivetime");

								receipt.status = obj.isNull("pay_type") ? "" : obj.getString("pay_type");

								receipts.add(receipt);
							}
						}
					}
				} else {
					// A code other than "1" leaves receipts empty and still returns true.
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
