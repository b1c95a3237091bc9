/*
 * Parses the return-order list reply into public fields. A code key is required. Code "1" counts
 * as success, and then message, the pending-approval count, limit and the data array are read.
 * Each array element becomes a ReturnOrder whose text fields default to "" and whose amounts
 * default to "0" when missing. Any other code keeps only the message. parseResponse returns false
 * when code is absent or any exception is thrown, and true otherwise, so callers must still check
 * code to tell success from failure.
 */
package com.wellavan.lightapp.returngoods.request;

import android.text.TextUtils;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.returngoods.http.BaseResponse;
import com.wellavan.lightapp.returngoods.model.ReturnOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetReturnListResponse extends BaseResponse {

	public String code;
	public String message;
	public String approvCount = "";// 待审核数量
	public int limit;
	public List<ReturnOrder> returnList = new ArrayList<ReturnOrder>(); // 退货单

	public GetReturnListResponse() {
		super(501);
	}

	@Override
	public boolean parseResponse(String responseStr) {
		try {
			int length = 0;
			JSONObject json = new JSONObject(responseStr);
			if (json.has("code")) {
				code = json.getString("code");
				if ("1".equalsIgnoreCase(code)) {
					if (json.has("message")) {
						message = json.getString("message");
					}
					if (json.has("approvCount")) {
						approvCount = json.getString("approvCount");
					}
					if (json.has("limit")) {
						limit = json.getInt("limit");
					}
					// 退货单详情数组
					if (json.has("data")) {
						JSONArray array = json.getJSONArray("data");
						// returnList is cleared only when a non-empty array arrives. A missing or
						// empty data array leaves any orders from an earlier parse in place.
						if (array != null && (length = array.length()) > 0) {
							returnList.clear();
							for (int i = 0; i < length; i ++) {
								JSONObject _ro = array.getJSONObject(i);
								ReturnOrder order = new ReturnOrder();
								order.id = _ro.has("id") ? _ro.getString("id") : "";
								order.hcStatus = _ro.has("hc_status") ? _ro.getString("hc_status") : "";
								order.returnNo = _ro.has("returnNo") ? _ro.getString("returnNo") : "";
								order.returnDate = _ro.has("returnDate") ? _ro.getString("returnDate") : "";
								order.returnEmpId = _ro.has("returnEmpId") ? _ro.getString("returnEmpId") : "";
								order.returnEmpName = _ro.has("returnEmpName") ? _ro.getString("returnEmpName") : "";
								// A returnTime of 16 or more characters is cut to its first 16. A
								// shorter value is kept whole.
								order.returnTime = _ro.has("returnTime") ? (_ro.getString("returnTime").length() >= 16 ? _ro.getString("returnTime").substring(0, 16) : _ro.getString("returnTime"))  : "";
								order.cmId = _ro.has("cmId") ?  _ro.getString("cmId") : "";
								order.cmName = _ro.has("cmName") ? _ro.getString("cmName") : "";
								
								// A missing key leaves "" for parseDoubleOr to turn into 0.0, and
								// an empty value becomes "0". The int cast then drops any
								// fraction, so "3.7" yields 3.
								String count = "";
								if(_ro.has("returnCount")){
									count = _ro.getString("returnCount");
									if(TextUtils.isEmpty(count)){
										count = "0";
									}
								}
								order.returnCount = (int)CommonUtils.parseDoubleOr(count, 0.0);
								
								order.returnAmount = _ro.has("returnAmount") ? _ro.getString("returnAmount") : "0";
								order.pictures = _ro.has("pictures") ? _ro.getString("pictures") : "";
								order.returnStatus = _ro.has("returnStatus") ? _ro.getString("returnStatus") : "";
								order.remarks = _ro.has("remarks") ? _ro.getString("remarks") : "";
								
								order.confirmEmpId = _ro.has("confirmEmpId") ? _ro.getString("confirmEmpId") : "";
								order.confirmEmpName = _ro.has("confirmEmpName") ? _ro.getString("confirmEmpName") : "";
								order.confirmTime = _ro.has("confirmTime") ? _ro.getString("confirmTime") : "";
								order.cancelReason = _ro.has("cancelReason") ? _ro.getString("cancelReason") : "";
								order.dealer = _ro.has("dealer") ? _ro.getString("dealer") : "";
								order.dealerName = _ro.has("dealerName") ? _ro.getString("dealerName") : "";
								
								// Follows the same rules as returnCount: missing or empty gives 0,
								// and a fraction is truncated by the int cast.
								String cfcount = "0";
								if(_ro.has("confirmCount")){
									cfcount = _ro.getString("confirmCount");
									if(TextUtils.isEmpty(cfcount)){
										cfcount = "0";
									}
								}
								order.confirmCount = (int)CommonUtils.parseDoubleOr(cfcount, 0.0);
							
								order.confirmAmount = _ro.has("confirmAmount") ? _ro.getString("confirmAmount") : "0";
								order.storehouseName = _ro.has("storehouseName") ? _ro.getString("storehouseName") : "";
								order.storehouse = _ro.has("storehouse") ? _ro.getString("storehouse") : "";
								
								// A missing key passes an empty string, which is left to
								// parseIntOr's fallback of 0.
								order.prodColNum = CommonUtils.parseIntOr(_ro.has("prodColNum") ? _ro.getString("prodColNum") : "", 0);
								
								returnList.add(order);
							}
						}
					}
				} else {
					if (json.has("message")) {
						message = json.getString("message");
					}
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
