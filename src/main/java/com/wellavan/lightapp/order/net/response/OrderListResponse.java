/*
 * Parses one page of the order list from a JSON reply into OrderBean objects plus page-level
 * counts. accepts reads code first. If code is absent, or if any JSON read throws, it returns
 * false. With code "1" it fills recordsPerPage, approvalCount, draftCount and orders. With any
 * other code it keeps only message and still returns true, so callers must check code to tell
 * success from a server-reported failure. Per-order fields absent from an entry become "" or 0.
 */
package com.wellavan.lightapp.order.net.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.wellavan.lightapp.order.model.OrderBean;
import com.wellavan.lightapp.order.net.OrderResponse;

public class OrderListResponse extends OrderResponse {

	public String message;
	public String code;
	/**
	 * Defaults to "" so readers get an empty string, not null, when the reply omits the count.
	 */
	public String approvalCount = "";
	public String draftCount = "";
	
	/**
	 * Holds the number of entries in this reply's data array, not a grand total; stays 0 when data
	 * is absent.
	 */
	public int recordCount;
	public int recordsPerPage;
	public boolean hasMore = true;
	/** 列表页读取：待审批数、是否整页替换、本次条数与总数、网络错误提示 */
	public String pendingCount = "";
	public boolean needClear;
	public int loadedCount;
	public int totalCount;
	public String netErrorMsg = "";
	
	/**
	 * Stays null unless a successful reply has data; then holds one OrderBean per array entry, in
	 * array order.
	 */
	public List<OrderBean> orders;
	
	public OrderListResponse() {
		super(102);
	}

	@Override
	public boolean accepts(String responseData) {
		
		try {
			JSONObject json = new JSONObject(responseData);
			
			if (json.has("code")) {
				code = json.getString("code");
			} else {
				return false;
			}
			
			// Only code "1" is success; any other value, e.g. "0", goes to the message branch
			// below.
			if ("1".equalsIgnoreCase(code)) {
				
				if (json.has("recPerPage")) {
					recordsPerPage = json.getInt("recPerPage");
				}
				
				if (json.has("approvCount")) {
					approvalCount = json.getString("approvCount");
				}
				
				if (json.has("draftCount")) {
					draftCount = json.getString("draftCount");
				}
				
				if (json.has("data")) {
					// A fresh list is built on each call, so a reused response drops orders from
					// an earlier reply. If a later read in the loop throws, the outer catch
					// returns false while orders keeps the entries added so far.
					orders = new ArrayList<OrderBean>();
					JSONArray jsonArray = json.getJSONArray("data");
					if (jsonArray != null) {
						recordCount = jsonArray.length();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject orderJson = jsonArray.getJSONObject(i);
							OrderBean orderBean = new OrderBean();
							
							orderBean.id = orderJson.has("id") ? orderJson.getString("id") : "";
							orderBean.orderNo = orderJson.has("orderNo") ? orderJson.getString("orderNo") : "";
							orderBean.orderDate = orderJson.has("orderDate") ? orderJson.getString("orderDate") : "";
							orderBean.submitEmpId = orderJson.has("submitEmpId") ? orderJson.getString("submitEmpId") : "";
							orderBean.submitEmpName = orderJson.has("submitEmpName") ? orderJson.getString("submitEmpName") : "";
							orderBean.submitTime = orderJson.has("submitTime") ? orderJson.getString("submitTime") : "";
							orderBean.modifyTime = orderJson.has("modifyTimeStr") ? orderJson.getString("modifyTimeStr") : "";
							orderBean.createTime = orderJson.has("createTimeStr") ? orderJson.getString("createTimeStr") : "";
							orderBean.customerId = orderJson.has("cmId") ? orderJson.getString("cmId") : "";
							orderBean.customerName = orderJson.has("cmName") ? orderJson.getString("cmName") : "";
							
							// The amount arrives as a string and is parsed: "12.50" gives 12.5,
							// while "" or "n/a" throws and falls back to 0.
							try {
								orderBean.orderAmount = orderJson.has("orderAmount") ? Double.valueOf(orderJson.getString("orderAmount")) : 0;
							} catch (Exception e) {
								orderBean.orderAmount = 0;
							}
							
							orderBean.locationA = orderJson.has("locationA") ? orderJson.getString("locationA") : "";
							orderBean.locationC = orderJson.has("locationC") ? orderJson.getString("locationC") : "";
							orderBean.pictures = orderJson.has("pictures") ? orderJson.getString("pictures") : "";
							orderBean.orderStatus = orderJson.has("orderStatus") ? orderJson.getString("orderStatus") : "";
							orderBean.receiveName = orderJson.has("receiveName") ? orderJson.getString("receiveName") : "";
							orderBean.receivePhone = orderJson.has("receivePhone") ? orderJson.getString("receivePhone") : "";
							orderBean.receiveTel = orderJson.has("receiveTel") ? orderJson.getString("receiveTel") : "";
							orderBean.receiveAddr = orderJson.has("receiveAddr") ? orderJson.getString("receiveAddr") : "";
							orderBean.remarks = orderJson.has("remarks") ? orderJson.getString("remarks") : "";
							orderBean.confirmTime = orderJson.has("confirmTime") ? orderJson.getString("confirmTime") : "";
							orderBean.cancelReason = orderJson.has("cancelReason") ? orderJson.getString("cancelReason") : "";
							
							// flag1 records a parse failure so discountAmount is reset to 0 after
							// the catch, giving the same result as the single-catch form used for
							// the other amounts.
							boolean flag1 = false;
							
							try {
								orderBean.discountAmount = orderJson.has("discountAmount") ? Double.valueOf(orderJson.getString("discountAmount")) : 0;
							} catch (Exception e1) {
								flag1 = true;
							}
							if (flag1) {
								orderBean.discountAmount = 0;
							}
							
							try {
								orderBean.actualAmount = orderJson.has("actualAmount") ? Double.valueOf(orderJson.getString("actualAmount")) : 0;
							} catch (Exception e) {
								orderBean.actualAmount = 0;
							}
							orderBean.consignmentDate = orderJson.has("consignmentDate") ? orderJson.getString("consignmentDate") : "";
							orderBean.dealer = orderJson.has("dealer") ? orderJson.getString("dealer") : "";
							orderBean.dealerName = orderJson.has("dealerName") ? orderJson.getString("dealerName") : "";
							orderBean.storehouseName = orderJson.has("storehouseName") ? orderJson.getString("storehouseName") : "";
							orderBean.storehouse = orderJson.has("storehouse") ? orderJson.getString("storehouse") : "";
							orderBean.remarks = orderJson.has("orderRemark") ? orderJson.getString("orderRemark") : "";
							orderBean.confirmEmpId = orderJson.has("confirmEmpId") ? orderJson.getString("confirmEmpId") : "";
							orderBean.confirmEmpName = orderJson.has("confirmEmpName") ? orderJson.getString("confirmEmpName") : "";
							// Unlike the string fields, this uses getInt, so a non-numeric
							// prodColNum throws to the outer catch and makes the whole call return
							// false.
							orderBean.prodColNum = orderJson.has("prodColNum") ? orderJson.getInt("prodColNum") : 0;
							
							orders.add(orderBean);
						}
					}
				}
				
			} else {
				
				if (json.has("message")) {
					message = json.getString("message");
				}
				
				// Returns true even though the server reported failure; message stays null if the
				// reply carries none.
				return true;
			
			}
			
		} catch (Exception ex) {
			// Covers malformed JSON and any typed read that fails, e.g. a recPerPage that is not a
			// number.
			return false;
		}
		
		return true;
	}

}
