/*
 * Turns the JSON reply for one purchase order into a freshly built OrderItem held in order, plus
 * two flags for whether the logged-in dealer and the order are of type "FX". After the "code"
 * check, parse reads the header strings and money totals, then the product lines with their
 * per-line extra columns, then the promotion groups with their products, then the order-level
 * extra columns and finally the approval logs. Keys from both product lines and promotion products
 * go into one de-duplicated list whose size becomes orderCount. Any exception makes parse return
 * false, and order is left filled up to the point of failure.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.dms.caigoudingdan.model.OrderItem;
import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;
import com.wellavan.lightapp.kaoqin.model.approve.ApproveLog;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductPromotion;

public class PurchaseOrderDetailResponse extends ApiResponse {
	public String code;			// 1成功  其他失败
	public String message;

	public OrderItem order;
	/**
	 * Stays false unless curLoginDealerIdentity is exactly "FX"; it also changes which status name
	 * parse stores.
	 */
	public boolean isFxDealer;//当前登录是否是分销商
	/**
	 * Stays false unless order_type is exactly "FX".
	 */
	public boolean isFxOrder;//是否分销订单

	
	public PurchaseOrderDetailResponse() {
		super(122);
	}

	@Override
	public boolean parse(String result) {
		boolean bool = true;
		
		try {
			JSONObject json = new JSONObject(result);
			if(!json.isNull("code")){
				code = json.getString("code");
				if("1".equalsIgnoreCase(code)){
					if (!json.isNull("data")) {
						JSONObject obj = json.getJSONObject("data");
						if(obj != null){
							if(!obj.isNull("curLoginDealerIdentity")){
								// The comparison is case-sensitive, so "fx" leaves the flag false,
								// unlike the case-insensitive check on code.
								isFxDealer = "FX".equals(obj.getString("curLoginDealerIdentity"));
							}
							if(!obj.isNull("order_type")){
								isFxOrder = "FX".equals(obj.getString("order_type"));
							}
							// A new OrderItem replaces any order from an earlier parse, and the
							// steps below fill it in place.
							order = new OrderItem();
							order.id = (!obj.isNull("id")) ? obj.getString("id") : "";
							order.purchaseNo = (!obj.isNull("purchase_no")) ? obj.getString("purchase_no") : "";
							order.date = (!obj.isNull("date")) ? obj.getString("date") : "";
							order.empId = (!obj.isNull("emp_id")) ? obj.getString("emp_id") : "";
							order.empName = (!obj.isNull("emp_name")) ? obj.getString("emp_name") : "";
							order.createTime = (!obj.isNull("create_time")) ? obj.getString("create_time") : "";
							order.createName = (!obj.isNull("create_name")) ? obj.getString("create_name") : "";
							order.modifyTimeStr = (!obj.isNull("modify_time_str")) ? obj.getString("modify_time_str") : "";
							order.createTimeStr = (!obj.isNull("create_time_str")) ? obj.getString("create_time_str") : "";
							order.cmId = (!obj.isNull("cm_id")) ? obj.getString("cm_id") : "";
							order.cmName = (!obj.isNull("cm_name")) ? obj.getString("cm_name") : "";
							
							// Each amount is read as text and parsed by Double.valueOf. A value
							// such as "abc" throws NumberFormatException, which is caught here so
							// that only this amount becomes 0.0. Without the local catch, the
							// outer catch would fail the whole parse.
							try {
								order.orderAmount = (!obj.isNull("order_amount")) ? Double.valueOf(obj.getString("order_amount")) : 0.0;
							} catch (Exception e) {
								order.orderAmount = 0.0;
							}
							try {
								order.orderDiscountAmount = (!obj.isNull("order_discount_amount")) ? Double.valueOf(obj.getString("order_discount_amount")) : 0.0;
							} catch (Exception e) {
								order.orderDiscountAmount = 0.0;
							}
							try {
								order.orderTaxAmount = (!obj.isNull("order_tax_amount")) ? Double.valueOf(obj.getString("order_tax_amount")) : 0.0;
							} catch (Exception e) {
								order.orderTaxAmount = 0.0;
							}
							try {
								order.orderCostAmount = (!obj.isNull("order_cost_amount")) ? Double.valueOf(obj.getString("order_cost_amount")) : 0.0;
							} catch (Exception e) {
								order.orderCostAmount = 0.0;
							}
							
							order.locationC = (!obj.isNull("location_c")) ? obj.getString("location_c") : "";
							order.locationA = (!obj.isNull("location_a")) ? obj.getString("location_a") : "";
							order.pictures = (!obj.isNull("pictures")) ? obj.getString("pictures") : "";
							// purchase_status is stored as status, and the product loop below
							// reads it to choose which formatted quantities to copy.
							order.status = (!obj.isNull("purchase_status")) ? obj.getString("purchase_status") : "";
							order.purchaseStatusName = (!obj.isNull("purchase_status_name")) ? obj.getString("purchase_status_name") : "";
							order.purchaseBusinessStatusName = (!obj.isNull("purchase_business_status_name")) ? obj.getString("purchase_business_status_name") : "";
							// Must run after the line above, because for a distributor login it
							// replaces that value. It uses new_order_status_name if present, else
							// default_order_status_name, else "", so purchase_business_status_name
							// is discarded even when both alternatives are absent.
							if(isFxDealer){//当前是分销商
								order.purchaseBusinessStatusName = (!obj.isNull("new_order_status_name")) ? obj.getString("new_order_status_name") : 
									(!obj.isNull("default_order_status_name")) ? obj.getString("default_order_status_name") : "";
							}
							order.purchaseBusinessStatus = (!obj.isNull("purchase_business_status")) ? obj.getString("purchase_business_status") : "";
							order.receiveName = (!obj.isNull("receive_name")) ? obj.getString("receive_name") : "";
							order.receivePhone = (!obj.isNull("receive_phone")) ? obj.getString("receive_phone") : "";
							order.receiveTel = (!obj.isNull("receive_tel")) ? obj.getString("receive_tel") : "";
							order.detailAddress = (!obj.isNull("receive_addr")) ? obj.getString("receive_addr") : "";
							order.remark = (!obj.isNull("remark")) ? obj.getString("remark") : "";
							order.consignmentDateStr = (!obj.isNull("consignment_date_str")) ? obj.getString("consignment_date_str") : "";
							order.supplyId = (!obj.isNull("supply_id")) ? obj.getString("supply_id") : "";
							order.supplierName = (!obj.isNull("supply_name")) ? obj.getString("supply_name") : "";
							order.fromStorehouseName = (!obj.isNull("from_storehouse_name")) ? obj.getString("from_storehouse_name") : "";
							order.fromStorehouse = (!obj.isNull("from_storehouse")) ? obj.getString("from_storehouse") : "";
							order.toStorehouseName = (!obj.isNull("to_storehouse_name")) ? obj.getString("to_storehouse_name") : "";
							order.toStorehouse = (!obj.isNull("to_storehouse")) ? obj.getString("to_storehouse") : "";
							order.signTimeStr = (!obj.isNull("sign_time_str")) ? obj.getString("sign_time_str") : "";
							order.signId = (!obj.isNull("sign_id")) ? obj.getString("sign_id") : "";
							order.signName = (!obj.isNull("sign_name")) ? obj.getString("sign_name") : "";
							
							// Collects distinct values of getKey() from order lines and promotion
							// products. For example, two lines with key A plus a promotion product
							// with keys A and B give [A, B], so orderCount is 2.
							List<String> pdList = new ArrayList<String>();
							if (!obj.isNull("products")) {
								// Cleared before filling so that order.products holds only the
								// lines of this reply.
								order.products.clear();
								JSONArray productArray = obj.getJSONArray("products");
								if(productArray != null){
									for(int n=0; n<productArray.length(); n++){
										JSONObject itemObj = productArray.getJSONObject(n);
										
										ProductDetail product = new ProductDetail();
										// Product fields are tested with has() rather than
										// isNull(), and a missing key gives "".
										product.setId(itemObj.has("id") ? itemObj.getString("id") : "");
										product.id = itemObj.has("name") ? itemObj.getString("name") : "";
										product.code = itemObj.has("code") ? itemObj.getString("code") : "";
										product.barcode = itemObj.has("barcode") ? itemObj.getString("barcode") : "";
										product.spec = itemObj.has("spec") ? itemObj.getString("spec") : "";
										product.specText = itemObj.has("spec") ? itemObj.getString("spec") : "";
										product.brand = itemObj.has("brand") ? itemObj.getString("brand") : "";
										product.setPrice(CommonUtils.parseDoubleOrNull(itemObj.has("order_price") ? itemObj.getString("order_price") : ""));
										product.setCount(CommonUtils.parseDoubleOrNull(itemObj.has("order_count") ? itemObj.getString("order_count") : ""));
										// className stays as text, and is "0" when the key is
										// absent.
										product.className = itemObj.has("order_amount") ? itemObj.getString("order_amount") : "0";
										product.sentNum = CommonUtils.parseDoubleOrNull(itemObj.has("sent_num") ? itemObj.getString("sent_num") : "");
										product.classId = itemObj.has("fomat_order_count") ? itemObj.getString("fomat_order_count") : "";
										product.propValues = itemObj.has("prop_values") ? itemObj.getString("prop_values") : "";
										product.setInputUnit(itemObj.has("order_input_unit") ? itemObj.getString("order_input_unit") : "");
										product.setRemark(itemObj.has("remark") ? itemObj.getString("remark") : "");
										product.setInputUnitName(itemObj.has("order_input_unit_name") ? itemObj.getString("order_input_unit_name") : "");
										product.setInputUnit(itemObj.has("order_input_unit") ? itemObj.getString("order_input_unit") : "");
										product.setDetailId(itemObj.has("detail_id") ? itemObj.getString("detail_id") : "");
										// A promotion_id of "-1" is stored as "", the same as an
										// absent key. Any other value, e.g. "12", is kept.
										product.setPromotionId(itemObj.has("promotion_id") && !"-1".equals(itemObj.getString("promotion_id")) ? itemObj.getString("promotion_id") : "");
										// Marked as a gift only when is_gift is exactly "1";
										// "true" or "2" give false.
										product.setGift(itemObj.has("is_gift") && "1".equals(itemObj.getString("is_gift")));
										
										// The formatted quantities depend on the order status. For
										// CG_DFH, bigPkgUnit, coalesce and coalesce1 stay empty.
										// For CG_DRK, only bigPkgUnit is filled, from
										// fomat_sent_num. For any other status, bigPkgUnit is
										// filled from fomat_sent_num and both coalesce fields from
										// fomat_sign_num.
										if("CG_DFH".equals(order.status)){         //待发货
											product.bigPkgUnit = "";
											product.coalesce = "";
											product.coalesce1 = "";
										}
										else if("CG_DRK".equals(order.status)){    //待入库
											product.bigPkgUnit = (itemObj.has("fomat_sent_num")) ? itemObj.getString("fomat_sent_num") : "";
											product.coalesce = "";
											product.coalesce1 = "";
										}
										else{
											product.bigPkgUnit = (itemObj.has("fomat_sent_num")) ? itemObj.getString("fomat_sent_num") : "";
											product.coalesce = (itemObj.has("fomat_sign_num")) ? itemObj.getString("fomat_sign_num") : "";
											product.coalesce1 = (itemObj.has("fomat_sign_num")) ? itemObj.getString("fomat_sign_num") : "";
										}
										
										//解析附加字段（采购商品属性）
										if (!itemObj.isNull("extColumnValues")) {
											// These are the extra columns of a single product
											// line, stored on that product and keyed by their
											// code.
											JSONArray extCVJsonArray = itemObj.getJSONArray("extColumnValues");
											for (int j = 0; j < extCVJsonArray.length(); j++) {
												JSONObject extCVJsonObject = extCVJsonArray.getJSONObject(j);
												if (extCVJsonObject != null) {
													String columnName = (!extCVJsonObject.isNull("name")) ? extCVJsonObject.getString("name") : "";
													String columnValue = (!extCVJsonObject.isNull("value")) ? extCVJsonObject.getString("value") : "";
													String columnCode = (!extCVJsonObject.isNull("code")) ? extCVJsonObject.getString("code") : "";
													String columnCompid = (!extCVJsonObject.isNull("compid")) ? extCVJsonObject.getString("compid") : "";
													
													ExtraInfo ei = new ExtraInfo();
													ei.compId = columnCompid;
													ei.value = columnValue;
													ei.name = columnName;
													ei.code = columnCode;
													
													// The ExtraInfo is built first but then dropped when
													// its code or value is blank, so only entries with
													// both are stored.
													if (CommonUtils.isBlank(columnCode) || CommonUtils.isBlank(columnValue)) {
														continue;
													}
													
													product.columns.put(columnCode, ei);
													
												}										
											}
										}
										
										order.products.add(product);
										// Repeated keys are counted once toward orderCount.
										if (!pdList.contains(product.getKey())) {
											pdList.add(product.getKey());
										}
									}
								}
							}
							// 解析促销商品
							if (!obj.isNull("promotions")) {
								// Promotion fields below are read with getString and no guard. A
								// missing key throws JSONException, which the outer catch turns
								// into a false result, after the products have already been
								// stored.
								order.promotions.clear();
								JSONArray promotionArray = obj.getJSONArray("promotions");
								for(int m=0; m<promotionArray.length(); m++) {
									JSONObject promotionObj = promotionArray.getJSONObject(m);
									
									ProductPromotion pp = new ProductPromotion();
									pp.setPromotionId(promotionObj.getString("promotion_id"));
									pp.setTitle(promotionObj.getString("title"));
									pp.setStartTime(promotionObj.getString("start_time"));
									pp.setEndTime(promotionObj.getString("end_time"));
									pp.setPrice(CommonUtils.parseDoubleOrNull(promotionObj.getString("promotion_price")));
									pp.amount = CommonUtils.parseDoubleOrNull(promotionObj.getString("promotion_num"));
									
									// 促销商品数组
									if(promotionObj.has("prods")){
										JSONArray prodJsonArray = promotionObj.getJSONArray("prods");
										for(int n = 0; n < prodJsonArray.length(); n++){
											JSONObject prodObj = prodJsonArray.getJSONObject(n);
											
											ProductBrief pb = new ProductBrief();
											pb.setProductId(prodObj.getString("pd_id"));
											// Each product takes its group's promotion id instead
											// of reading one from its own object.
											pb.setPromotionId(pp.getPromotionId());
											pb.code = prodObj.getString("name");
											pb.name = prodObj.getString("name_spec");
											pb.remark2 = prodObj.getString("prop_values");
											pb.setPrice(CommonUtils.parseDoubleOrNull(prodObj.getString("price")));
											pb.setGift("1".equals(prodObj.getString("is_gift")));
											pb.setCount(CommonUtils.parseDoubleOrNull(prodObj.getString("num")));
											pb.setInputUnit(prodObj.getString("input_unit"));
											pb.setInputUnitName(prodObj.getString("input_unit_name"));
											
											pp.items.add(pb);
											
											// Shares pdList with the order lines, so a product
											// that is both a line and a promotion item counts
											// once.
											if (!pdList.contains(pb.getKey())) {
												pdList.add(pb.getKey());
											}
										}
									}
									
									order.promotions.add(pp);
								}
							}
							// Must come after both loops so that promotion keys are counted; it is
							// 0 when neither "products" nor "promotions" is present.
							order.orderCount = pdList.size();
							
							// 解析订单附加字段
							if (!obj.isNull("extColumnValues")) {
								JSONArray extCVJsonArray = obj.getJSONArray("extColumnValues");
								for (int j = 0; j < extCVJsonArray.length(); j++) {
									JSONObject extCVJsonObject = extCVJsonArray.getJSONObject(j);
									if (extCVJsonObject != null) {
										String columnName = (!extCVJsonObject.isNull("name")) ? extCVJsonObject.getString("name") : "";
										String columnValue = (!extCVJsonObject.isNull("value")) ? extCVJsonObject.getString("value") : "";
										String columnCode = (!extCVJsonObject.isNull("code")) ? extCVJsonObject.getString("code") : "";
										String columnCompid = (!extCVJsonObject.isNull("compid")) ? extCVJsonObject.getString("compid") : "";
										String oc_type = (!extCVJsonObject.isNull("type")) ? extCVJsonObject.getString("type") : "";
										
										ExtraInfo ei = new ExtraInfo();
										ei.compId = columnCompid;
										ei.value = columnValue;
										ei.name = columnName;
										ei.code = columnCode;
										ei.type = oc_type;
										
										// Entries with a blank code or value are skipped, as for
										// product columns.
										if (CommonUtils.isBlank(columnCode) || CommonUtils.isBlank(columnValue)) {
											continue;
										}
										
										order.extraInfos.put(columnCode, ei);
									}									
								}
							}
							// Each log is appended to order.approveLogs; a missing field becomes
							// "".
							if (!obj.isNull("approveLogs")) {
								JSONArray array = obj.getJSONArray("approveLogs");
								for(int i=0; i<array.length(); i++){
									JSONObject item = array.getJSONObject(i);
									ApproveLog approveLog = new ApproveLog();
									approveLog.approver = item.isNull("approver")? "":item.getString("approver");
									approveLog.approveTime = item.isNull("approveTime")? "":item.getString("approveTime");
									approveLog.comment = item.isNull("comment")? "":item.getString("comment");
									approveLog.exeTypeName = item.isNull("exeTypeName")? "":item.getString("exeTypeName");
									approveLog.face = item.isNull("face")? "":item.getString("face");
									// Must follow the read of exeTypeName. The approver shown
									// becomes the name followed directly by exeTypeName with no
									// separator, e.g. "X" and "Y" give "XY".
									approveLog.approver = approveLog.approver + approveLog.exeTypeName;
									this.order.approveLogs.add(approveLog);
								}	
							}
						}
					}
				}
				else if(!json.isNull("message")){
					// A failure message is kept only for a non-"1" code, and order stays as it
					// was.
					message = json.getString("message");
				}
			}
			else {
				// A reply without "code" is the only non-exception case that returns false.
				bool = false;
			}
		} catch (Exception e) {
			// Any exception, including a bad JSON string or a missing promotion key, returns
			// false.
			bool = false;
		}

		return bool;
	}

}
