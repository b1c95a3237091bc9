package com.wellavan.lightapp.dms.caigoudingdan.response;

import org.json.JSONObject;

/**
 * Reply of OrderListRequest: whether the user may change prices and gifts on DMS orders.
 */
public class PriceGiftPermissionResponse {

	public boolean success;
	public String code = "";
	public String status = "";
	public String message = "";
	public boolean canModifyGift;
	public boolean canModifyPrice;
	public boolean modifyGiftAllowed;
	public boolean modifyPriceAllowed;

	public boolean isSuccess() {
		return success;
	}

	public boolean parse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			code = json.optString("code", "");
			status = code;
			message = json.optString("message", "");
			JSONObject data = json.optJSONObject("data");
			if (data == null) {
				data = json;
			}
			canModifyGift = "1".equals(data.optString("is_modify_gift", "0"));
			canModifyPrice = "1".equals(data.optString("is_modify_price", "0"));
			modifyGiftAllowed = canModifyGift;
			modifyPriceAllowed = canModifyPrice;
			success = true;
		} catch (Exception e) {
			success = false;
		}
		return success;
	}
}
