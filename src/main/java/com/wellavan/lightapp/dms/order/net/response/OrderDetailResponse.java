/*
 * Turns the JSON reply for one order's details into an OrderInfo in orderDetail, plus resultCode
 * and, on failure codes, message. parse reads the top-level code first. Only for code "1" does it
 * walk the data object: scalar fields, the products array, the promotions array with their nested
 * prods, the extColumnValues list and the approveLogs list. Product IDs from products and from
 * promotion prods go into one list of distinct IDs, whose size becomes productCount. The result is
 * true unless code is missing or null or an exception escapes; fields filled before the exception
 * stay set.
 */
package com.wellavan.lightapp.dms.order.net.response;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.dms.order.model.OrderInfo;
import com.wellavan.lightapp.dms.order.net.BaseResponse;
import com.wellavan.lightapp.kaoqin.model.approve.ApproveLog;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailResponse  extends BaseResponse {

	/**
	 * Raw code string; only "1", compared case-insensitively, selects the success path that builds
	 * orderDetail.
	 */
	public String resultCode;

	public String message;
	/**
	 * Null until parse meets code "1" with a non-null data object; each such parse assigns a fresh
	 * OrderInfo.
	 */
	public OrderInfo orderDetail;

	
	public OrderDetailResponse() {
		super(122);
	}

	/**
	 * Starts true and flips to false only when code is missing or an exception escapes. A non-"1"
	 * code, or a missing data object, still returns true, so callers must check resultCode and
	 * orderDetail.
	 */
	@Override
	public boolean parse(String jobj) {
		boolean retval = true;
	
		try {
			JSONObject root = new JSONObject(jobj);

			if (!root.isNull("code")) {
				resultCode = root.getString("code");

				if ("1".equalsIgnoreCase(resultCode)) {
					if (!root.isNull("data")) {
						JSONObject jsonObjOrder = root.getJSONObject("data");
						if (jsonObjOrder != null) {

							orderDetail = new OrderInfo();
							// Each permission flag is true only for the exact string "1"; a
							// missing key, a JSON null or "0" all give false.
							orderDetail.canBack = !jsonObjOrder.isNull("canBack") && "1".equals(jsonObjOrder.getString("canBack"));
							orderDetail.canApproval = !jsonObjOrder.isNull("canApproval")&& "1".equals(jsonObjOrder.getString("canApproval"));
							orderDetail.canCancel = !jsonObjOrder.isNull("canCancel")&& "1".equals(jsonObjOrder.getString("canCancel"));
							// Absent or JSON-null text fields become the empty string rather than
							// null, so readers of OrderInfo need no null checks for them.
							orderDetail.id = !jsonObjOrder.isNull("id") ? jsonObjOrder.getString("id") : "";
							orderDetail.purchaseNo = !jsonObjOrder.isNull("purchase_no") ? jsonObjOrder.getString("purchase_no") : "";
							orderDetail.date = !jsonObjOrder.isNull("date") ? jsonObjOrder.getString("date") : "";
							orderDetail.empName = !jsonObjOrder.isNull("emp_name") ? jsonObjOrder.getString("emp_name") : "";
							orderDetail.empId = !jsonObjOrder.isNull("emp_id") ? jsonObjOrder.getString("emp_id") : "";
							orderDetail.createName = !jsonObjOrder.isNull("create_name") ? jsonObjOrder.getString("create_name") : "";
							orderDetail.createTime = !jsonObjOrder.isNull("create_time") ? jsonObjOrder.getString("create_time") : "";
							orderDetail.modifyTimeStr = !jsonObjOrder.isNull("modify_time_str") ? jsonObjOrder.getString("modify_time_str") : "";
							orderDetail.createTimeStr = !jsonObjOrder.isNull("create_time_str") ? jsonObjOrder.getString("create_time_str") : "";
							orderDetail.cmId = !jsonObjOrder.isNull("cm_id") ? jsonObjOrder.getString("cm_id") : "";
							orderDetail.cmName = !jsonObjOrder.isNull("cm_name") ? jsonObjOrder.getString("cm_name") : "";
							// Each amount has its own try so that a malformed number zeroes just
							// that amount instead of failing the whole parse. For example, "12.5"
							// gives 12.5, while "abc" makes Double.valueOf throw
							// NumberFormatException and the field becomes 0.0.
							try {
								orderDetail.orderAmount = !jsonObjOrder.isNull("order_amount") ? Double.valueOf(jsonObjOrder.getString("order_amount")).doubleValue() : 0.0d;
							} catch (Exception e1) {
								orderDetail.orderAmount = 0.0d;
							}
							try {
								orderDetail.orderDiscountAmount = !jsonObjOrder.isNull("order_discount_amount")
										? Double.valueOf(jsonObjOrder.getString("order_discount_amount")).doubleValue() : 0.0d;
							} catch (Exception e2) {
								orderDetail.orderDiscountAmount = 0.0d;
							}
							try {
								orderDetail.orderTaxAmount = !jsonObjOrder.isNull("order_tax_amount") ? Double.valueOf(jsonObjOrder.getString("order_tax_amount")).doubleValue() : 0.0d;
							} catch (Exception e3) {
								orderDetail.orderTaxAmount = 0.0d;
							}
							try {
								orderDetail.orderCostAmount = !jsonObjOrder.isNull("order_cost_amount")
										? Double.valueOf(jsonObjOrder.getString("order_cost_amount")).doubleValue() : 0.0d;
							} catch (Exception e4) {
								orderDetail.orderCostAmount = 0.0d;
							}
							orderDetail.locationC = !jsonObjOrder.isNull("location_c") ? jsonObjOrder.getString("location_c") : "";
							orderDetail.locationA = !jsonObjOrder.isNull("location_a") ? jsonObjOrder.getString("location_a") : "";
							orderDetail.pictures = !jsonObjOrder.isNull("pictures") ? jsonObjOrder.getString("pictures") : "";
							orderDetail.orderStatus = !jsonObjOrder.isNull("order_status") ? jsonObjOrder.getString("order_status") : "";
							orderDetail.receiveName = !jsonObjOrder.isNull("receive_name") ? jsonObjOrder.getString("receive_name") : "";
							orderDetail.receivePhone = !jsonObjOrder.isNull("receive_phone") ? jsonObjOrder.getString("receive_phone") : "";
							orderDetail.receiveTel = !jsonObjOrder.isNull("receive_tel") ? jsonObjOrder.getString("receive_tel") : "";
							orderDetail.receiveAddr = !jsonObjOrder.isNull("receive_addr") ? jsonObjOrder.getString("receive_addr") : "";
							orderDetail.remark = !jsonObjOrder.isNull("remark") ? jsonObjOrder.getString("remark") : "";
							orderDetail.consignmentDateStr = !jsonObjOrder.isNull("consignment_date_str") ? jsonObjOrder.getString("consignment_date_str") : "";
							orderDetail.supplyId = !jsonObjOrder.isNull("supply_id") ? jsonObjOrder.getString("supply_id") : "";
							orderDetail.supplyName = !jsonObjOrder.isNull("supply_name") ? jsonObjOrder.getString("supply_name") : "";
							orderDetail.fromStorehouseName = !jsonObjOrder.isNull("from_storehouse_name") ? jsonObjOrder.getString("from_storehouse_name") : "";
							orderDetail.fromStorehouse = !jsonObjOrder.isNull("from_storehouse") ? jsonObjOrder.getString("from_storehouse") : "";
							orderDetail.toStorehouseName = !jsonObjOrder.isNull("to_storehouse_name") ? jsonObjOrder.getString("to_storehouse_name") : "";
							orderDetail.toStorehouse = !jsonObjOrder.isNull("to_storehouse") ? jsonObjOrder.getString("to_storehouse") : "";
							orderDetail.signTimeStr = !jsonObjOrder.isNull("sign_time_str") ? jsonObjOrder.getString("sign_time_str") : "";
							orderDetail.signId = !jsonObjOrder.isNull("sign_id") ? jsonObjOrder.getString("sign_id") : "";
							orderDetail.signName = !jsonObjOrder.isNull("sign_name") ? jsonObjOrder.getString("sign_name") : "";
							orderDetail.confirmEmpName = !jsonObjOrder.isNull("confirm_emp_name") ? jsonObjOrder.getString("confirm_emp_name") : "";
							orderDetail.confirmTimeStr = !jsonObjOrder.isNull("confirm_time_str") ? jsonObjOrder.getString("confirm_time_str") : "";

							// 为了统计商品品类数，生成的List，其他地方无引用
							List<String> classidsTemp = new ArrayList<String>();

							// Fields here are read with has() rather than isNull(). Any
							// JSONException inside this loop ends parse with false, leaving
							// products partly filled.
							if (!jsonObjOrder.isNull("products")) {
								orderDetail.products.clear();
								JSONArray arrayProduct = jsonObjOrder.getJSONArray("products");
								if (arrayProduct != null) {
									for (int i = 0; i < arrayProduct.length(); i++) {
										JSONObject job = arrayProduct.getJSONObject(i);
										ProductDetail input = new ProductDetail();
										input.setProductId(job.has("id") ? job.getString("id") : "");
										input.id = job.has("name") ? job.getString("name") : "";
										input.picture = job.has("code") ? job.getString("code") : "";
										input.unit2 = job.has("barcode") ? job.getString("barcode") : "";
										input.code2 = job.has("spec") ? job.getString("spec") : "";
										input.barcode2 = job.has("spec") ? job.getString("spec") : "";
										input.brand = job.has("brand") ? job.getString("brand") : "";
										// When the key is absent, parseDoubleOrNull receives an
										// empty string.
										input.setOrderPrice(CommonUtils.parseDoubleOrNull(job.has("order_price") ? job.getString("order_price") : ""));
										input.setOrderCount(CommonUtils.parseDoubleOrNull(job.has("order_count") ? job.getString("order_count") : ""));
										input.suggestPrice = CommonUtils.parseDoubleOrNull(job.has("sent_num") ? job.getString("sent_num") : "");
										input.classId = job.has("fomat_order_count") ? job.getString("fomat_order_count") : "";
										input.spec = job.has("prop_values") ? job.getString("prop_values") : "";
										input.setRemark(job.has("remark") ? job.getString("remark") : "");
										input.setInputUnitName(job.has("order_input_unit_name") ? job.getString("order_input_unit_name") : "");
										input.setInputUnit(job.has("order_input_unit") ? job.getString("order_input_unit") : "");
										input.setDetailId(job.has("detail_id") ? job.getString("detail_id") : "");
										// A promotion_id of "-1" is stored as empty, just like a
										// missing one. The gift flag is set only when is_gift is
										// exactly "1".
										input.setPromotionId(job.has("promotion_id") && !"-1".equals(job.getString("promotion_id")) ? job.getString("promotion_id") : "");
										input.setGift(job.has("is_gift") && "1".equals(job.getString("is_gift")));
										// 这几种状态下不显示发货量、签收量
										if ("XS_DFH".equals(orderDetail.orderStatus) || "XS_DQR".equals(orderDetail.orderStatus) || "XS_YQX".equals(orderDetail.orderStatus)) {
											// For the three statuses tested above, all three
											// quantity display fields are blanked, whatever the
											// item JSON holds.
											input.bigPkgUnit = "";
											input.coalesce = "";
											input.coalesce1 = "";
										} else {
											// Status XS_DQS fills only bigPkgUnit, from
											// fomat_sent_num. Every other status also fills
											// coalesce and coalesce1, both from fomat_sign_num.
											if ("XS_DQS".equals(orderDetail.orderStatus)) {
												// 只显示发货量
												input.bigPkgUnit = job.has("fomat_sent_num") ? job.getString("fomat_sent_num") : "";
												input.coalesce = "";
												input.coalesce1 = "";
											} else {
												// 显示发货量、签收量
												input.bigPkgUnit = job.has("fomat_sent_num") ? job.getString("fomat_sent_num") : "";
												input.coalesce = job.has("fomat_sign_num") ? job.getString("fomat_sign_num") : "";
												input.coalesce1 = job.has("fomat_sign_num") ? job.getString("fomat_sign_num") : "";
											}
										}

										orderDetail.products.add(input);
										// Only the first occurrence of an ID is added, so a
										// product listed twice counts once.
										if (!classidsTemp.contains(input.getProductId())) {
											classidsTemp.add(input.getProductId());
										}
									}
								}
							}

							// Unlike products, every promotion and prod key is read with getString
							// without a presence check. One missing key raises JSONException, and
							// the whole parse then returns false.
							if (!jsonObjOrder.isNull("promotions")) {
								orderDetail.promotions.clear();
								JSONArray arrayPromotions = jsonObjOrder.getJSONArray("promotions");

								for (int i = 0; i < arrayPromotions.length(); i++) {
									JSONObject job = arrayPromotions.getJSONObject(i);

									ProductPromotion promotion = new ProductPromotion();
									promotion.setPromotionId(job.getString("promotion_id"));
									promotion.setTitle(job.getString("title"));
									promotion.setStartTime(job.getString("start_time"));
									promotion.setEndTime(job.getString("end_time"));
									promotion.setPromotionPrice(CommonUtils.parseDoubleOrNull(job.getString("promotion_price")));
									promotion.promotionNum = CommonUtils.parseDoubleOrNull(job.getString("promotion_num"));
									if (job.has("prods")) {
										JSONArray arrayProds = job.getJSONArray("prods");
										for (int j = 0; j < arrayProds.length(); j++) {
											JSONObject job_a = arrayProds.getJSONObject(j);

											ProductBrief prod = new ProductBrief();
											prod.setProductId(job_a.getString("pd_id"));
											// Each prod takes its parent promotion's ID rather
											// than reading one of its own.
											prod.setPromotionId(promotion.getPromotionId());
											prod.name = job_a.getString("name");
											prod.nameSpec = job_a.getString("name_spec");
											prod.propValues = job_a.getString("prop_values");
											prod.setPrice(CommonUtils.parseDoubleOrNull(job_a.getString("price")));
											prod.setGift(Boolean.valueOf("1".equals(job_a.getString("is_gift"))));
											prod.setNum(CommonUtils.parseDoubleOrNull(job_a.getString("num")));
											prod.setInputUnit(job_a.getString("input_unit"));
											prod.setInputUnitName(job_a.getString("input_unit_name"));
											promotion.prods.add(prod);

											// Prod IDs share the distinct list with products.
											// Order products A, B, A plus prods C and B give
											// productCount 3.
											if (!classidsTemp.contains(prod.getProductId())) {
												classidsTemp.add(prod.getProductId());
											}
										}
									}
									orderDetail.promotions.add(promotion);
								}
							}
							// Zero when neither products nor promotions are present.
							orderDetail.productCount = classidsTemp.size();

							//								 扩展展示信息
							if (!jsonObjOrder.isNull("extColumnValues")) {
								JSONArray extColumnValues = jsonObjOrder.getJSONArray("extColumnValues");

								for (int i = 0; i < extColumnValues.length(); i++) {
									JSONObject job = extColumnValues.getJSONObject(i);
									if (job != null) {
										//											文字标签
										String columnLabel = !job.isNull("name") ? job.getString("name") : "";
										//											内容
										String columnValue = !job.isNull("value") ? job.getString("value") : "";
										//											自定义列code
										String columnCode = !job.isNull("code") ? job.getString("code") : "";
										//											列wid
										String columnId = !job.isNull("compid") ? job.getString("compid") : "";
										ExtraInfo extra = new ExtraInfo();
										extra.compId = columnId;
										extra.value = columnValue;
										extra.name = columnLabel;
										extra.code = columnCode;

										// Entries whose code CommonUtils.isBlank reports as blank
										// are dropped, since code is the key under which the entry
										// is stored. The other three values default to empty
										// strings.
										if (!CommonUtils.isBlank(columnCode)) {
											orderDetail.extColumnValues.put(columnCode, extra);
										}
									}
								}
							}

							//								订单审批状态信息
							if (!jsonObjOrder.isNull("approveLogs")) {
								JSONArray approveLogs = jsonObjOrder.getJSONArray("approveLogs");

								for (int i = 0; i < approveLogs.length(); i++) {
									JSONObject job = approveLogs.getJSONObject(i);
									//										审批人
									ApproveLog log = new ApproveLog();
									log.approver = job.isNull("approver") ? "" : job.getString("approver");
									//										审批时间
									log.approveTime = job.isNull("approveTime") ? "" : job.getString("approveTime");
									//										审批信息
									log.comment = job.isNull("comment") ? "" : job.getString("comment");
									//										审批状态
									log.exeTypeName = job.isNull("exeTypeName") ? "" : job.getString("exeTypeName");
									//										审批人头像
									log.face = job.isNull("face") ? "" : job.getString("face");

									// The status name is appended directly to the approver text
									// with no separator: approver "Manager" with exeTypeName
									// "Approved" gives "ManagerApproved".
									log.approver += log.exeTypeName;
									orderDetail.approveLogs.add(log);
								}
							}
						}
					}
				} else {
					// Failure codes keep only message; orderDetail stays null and the method still
					// returns true.
					if (!root.isNull("message")) {
						message = root.getString("message");
					}
				}

			}else{
				// A missing or null code is the only path to false that does not come from an
				// exception.
				retval = false;
			}
		} catch (Exception e) {
			retval = false;
		}

		return retval;
	}

}
