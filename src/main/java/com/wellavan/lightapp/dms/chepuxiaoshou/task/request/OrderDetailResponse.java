/*
 * Parses the JSON reply to an order-detail request into a ChepuOrder. accepts reads the top-level
 * code; on "1" it fills the order's flat fields, then its products, then its promotions,
 * collecting distinct product ids across both lists to set productCount, and finally its custom
 * columns. On any other code it keeps only message. It returns false when code is missing or any
 * exception is thrown, so order may be left partly filled after a false result.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.task.request;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.dms.chepuxiaoshou.model.ChepuOrder;
import com.wellavan.lightapp.dms.chepuxiaoshou.request.CommandResult;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailResponse extends CommandResult {
	public OrderDetailResponse() {
		super(122);
	}
	
	/**
	 * Set before anything else is parsed, so it holds the server code even when later parsing
	 * fails.
	 */
	public String responseCode;
	/**
	 * Filled only when code is not "1"; stays null after a successful reply.
	 */
	public String message;
	
	// parsed
	public ChepuOrder order;
	
	/**
	 * A true result does not guarantee an order: code "1" with a missing or null data key returns
	 * true while order stays unset.
	 */
	@Override
	public boolean accepts(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (!jsonObject.isNull("code")) {
				responseCode = jsonObject.getString("code");
				// Compared ignoring case; any other value, such as "0", goes to the message branch
				// and still returns true.
				if ("1".equalsIgnoreCase(responseCode)) {
					if (!jsonObject.isNull("data")) {
						JSONObject data = jsonObject.getJSONObject("data");
						if (data != null) {
							order = new ChepuOrder();
							
							// Every top-level key except the three nested collections is copied as
							// a string into extraFields, so server fields without a typed member
							// stay reachable.
							Iterator<String> it = data.keys();
							while (it.hasNext()) {
								String key = it.next().toString();
								if (!"products".equals(key)
										&& !"promotions".equals(key) && !"extColumnValues".equals(key)) {
									order.extraFields.put(key, data.getString(key));
								}
							}
							
							// isNull is true for a missing key as well as a JSON null, so each
							// absent text field becomes an empty string rather than null.
							order.id = (!data.isNull("id")) ? data.getString("id") : "" ;
							order.orderNo = (!data.isNull("order_no")) ? data.getString("order_no") : "" ;
							order.date = (!data.isNull("date")) ? data.getString("date") : "" ;
							order.empId = (!data.isNull("emp_id")) ? data.getString("emp_id") : "" ;
							order.empName = (!data.isNull("emp_name")) ? data.getString("emp_name") : "" ;
							order.createTime = (!data.isNull("create_time")) ? data.getString("create_time") : "" ;
							order.modifyTimeStr = (!data.isNull("modify_time_str")) ? data.getString("modify_time_str") : "" ;
							order.createTimeStr = (!data.isNull("create_time_str")) ? data.getString("create_time_str") : "" ;
							order.cmId = (!data.isNull("cm_id")) ? data.getString("cm_id") : "" ;
							order.cmName = (!data.isNull("cm_name")) ? data.getString("cm_name") : "" ;
							
							// Each amount is parsed on its own; a missing key or text that
							// Double.valueOf rejects, such as "abc", sets only that amount to 0.
							try {
								order.orderAmount = (!data.isNull("order_amount")) ? Double.valueOf(data.getString("order_amount")) : 0d;
							} catch (Exception e) {
								order.orderAmount = 0d;
							}
							try {
								order.orderDiscountAmount = (!data.isNull("order_discount_amount")) ? Double.valueOf(data.getString("order_discount_amount")) : 0d;
							} catch (Exception e) {
								order.orderDiscountAmount = 0d;
							}
							try {
								order.orderTaxAmount = (!data.isNull("order_tax_amount")) ? Double.valueOf(data.getString("order_tax_amount")) : 0d;
							} catch (Exception e) {
								order.orderTaxAmount = 0d;
							}
							try {
								order.orderCostAmount = (!data.isNull("order_cost_amount")) ? Double.valueOf(data.getString("order_cost_amount")) : 0d;
							} catch (Exception e) {
								order.orderCostAmount = 0d;
							}
							order.locationC = (!data.isNull("location_c")) ? data.getString("location_c") : "" ;
							order.locationA = (!data.isNull("location_a")) ? data.getString("location_a") : "" ;
							order.pictures = (!data.isNull("pictures")) ? data.getString("pictures") : "" ;
							order.receiveName = (!data.isNull("receive_name")) ? data.getString("receive_name") : "" ;
							order.receivePhone = (!data.isNull("receive_phone")) ? data.getString("receive_phone") : "" ;
							order.receiveTel = (!data.isNull("receive_tel")) ? data.getString("receive_tel") : "" ;
							order.receiveAddr = (!data.isNull("receive_addr")) ? data.getString("receive_addr") : "" ;
							order.remark = (!data.isNull("remark")) ? data.getString("remark") : "" ;
							order.consignmentDateStr = !data.isNull("consignment_date_str") ? data.getString("consignment_date_str") : "";
							order.supplyId = !data.isNull("supply_id") ? data.getString("supply_id") : "";
							order.supplyName = !data.isNull("supply_name") ? data.getString("supply_name") : "";
							order.fromStorehouseName = !data.isNull("from_storehouse_name") ? data.getString("from_storehouse_name") : "";
							order.fromStorehouse = !data.isNull("from_storehouse") ? data.getString("from_storehouse") : "";
							
							// Distinct product ids gathered from both the order lines and the
							// promotion items; its size becomes productCount.
							List<String> productIds = new ArrayList<String>();
							
							if (!data.isNull("products")) {
								order.products.clear();
								
								JSONArray products = data.getJSONArray("products");
								if (products != null) {
									for (int i = 0; i < products.length(); i++) {
										JSONObject p = products.getJSONObject(i);
										ProductDetail product = new ProductDetail();
										
										// All keys of the line are stored as strings in
										// extraValues before the typed fields are set, so later
										// readers can reach any server key.
										Iterator<String> it2 = p.keys();
										while (it2.hasNext()) {
											String key = it2.next().toString();
											product.extraValues.put(key, p.getString(key));
										}
										// Makes the spec value available under name_spec as well.
										product.extraValues.put("name_spec", product.extraValues.get("spec"));
										
										// The server id goes through setId and into productIds,
										// while the id field receives the product name and code,
										// barcode and spec land in picture, unit2, code2 and
										// barcode2.
										String productId = (!p.isNull("id")) ? p.getString("id") : "";
										product.setId(productId);
										product.id = (!p.isNull("name")) ? p.getString("name") : "";// name
										product.picture = (!p.isNull("code")) ? p.getString("code") : "";// code
										product.unit2 = (!p.isNull("barcode")) ? p.getString("barcode") : "";// barcode
										product.code2 = (!p.isNull("spec")) ? p.getString("spec") : "";// spec
										product.barcode2 = (!p.isNull("spec")) ? p.getString("spec") : "";// spec
										product.brand = (!p.isNull("brand")) ? p.getString("brand") : "";
										
										product.setPrice(CommonUtils.parseDoubleOrNull((!p.isNull("order_price")) ? p.getString("order_price") : "")); // order_price
										product.setQuantity(CommonUtils.parseDoubleOrNull((!p.isNull("order_count")) ? p.getString("order_count") : "")); // order_count
										// className holds the formatted line total, with 0 as the
										// fallback for a null price or quantity; e.g. price 2.5
										// and quantity 4 pass "10.0" to formatScaleGrouped with
										// the amount decimal limit and grouping on.
										product.className = PriceUtils
												.formatScaleGrouped("" + CommonUtils.toDoubleOr(product.getPrice(), 0) * CommonUtils.toDoubleOr(product.getQuantity(), 0),
														PriceUtils.getAmountDecimalMaxLength(),
														true);// order_amount
										
										product.suggestPrice = CommonUtils.parseDoubleOrNull((!p.isNull("sent_num")) ? p.getString("sent_num") : "");// sent_num
										product.classId = (!p.isNull("fomat_order_count")) ? p.getString("fomat_order_count") : "";// fomat_order_count
										product.spec = (!p.isNull("prop_values")) ? p.getString("prop_values") : "";// prop_values
										product.setInputUnit((!p.isNull("order_input_unit")) ? p.getString("order_input_unit") : ""); // order_input_unit
										product.setRemark((!p.isNull("remark")) ? p.getString("remark") : ""); // remark
										product.setInputUnitName((!p.isNull("order_input_unit_name")) ? p.getString("order_input_unit_name") : ""); // order_input_unit_name
										product.setDetailId((!p.isNull("detail_id")) ? p.getString("detail_id") : "");  
										// Only the exact string "1" marks a gift; a missing key, a
										// JSON null or any other value gives false.
										product.setGift((!p.isNull("is_gift") && "1".equals(p.getString("is_gift"))));//是否赠品
	
										// name2 is the display label: the name held in id,
										// prefixed for gifts with the localized gift text in
										// parentheses.
										product.name2 = (product.getGift().booleanValue() ? "("+ExmobiApp.getInstance().getString(R.string.gift)+")" : "") + product.id; 
	
										order.products.add(product);
										// An id repeated across lines is counted once; lines with
										// ids A, A and B add two entries.
										if (!productIds.contains(productId)) {
											productIds.add(productId);
										}
									}
								}
							}

							// Unlike the product fields, every promotion key below is read with
							// getString and no isNull guard, so a missing key throws
							// JSONException, accepts returns false and the order stays partly
							// built.
							if (!data.isNull("promotions")) {
								order.promotions.clear();
								
								JSONArray promotionArray = data.getJSONArray("promotions");
								for (int i = 0; i < promotionArray.length(); i++) {
									JSONObject promotionJSON = promotionArray.getJSONObject(i);
									ProductPromotion promotion = new ProductPromotion();
									promotion.setPromotionId(promotionJSON.getString("promotion_id"));
									promotion.setTitle(promotionJSON.getString("title"));
									promotion.setStartTime(promotionJSON.getString("start_time"));
									promotion.setEndTime(promotionJSON.getString("end_time"));
									promotion.setPromotionPrice(CommonUtils.parseDoubleOrNull(promotionJSON.getString("promotion_price")));
									promotion.amount=CommonUtils.parseDoubleOrNull(promotionJSON.getString("promotion_num"));
									
									// 产品（items）
									if(promotionJSON.has("prods")){
										JSONArray productsJson=promotionJSON.getJSONArray("prods");
										for(int j=0; j<productsJson.length(); j++){
											JSONObject prodJson=productsJson.getJSONObject(j);
											ProductBrief productBrief=new ProductBrief();
											productBrief.setProductId(prodJson.getString("pd_id"));   //id
											// Each item records its promotion using the id already
											// set on the promotion above.
											productBrief.setPromotionId(promotion.getPromotionId());  //promotionId
											productBrief.code = prodJson.getString("name");
											productBrief.name = prodJson.getString("name_spec"); //名称
											productBrief.remark2 = prodJson.getString("prop_values");   //规格
											productBrief.setPrice(CommonUtils.parseDoubleOrNull(prodJson.getString("price"))); //价格
											productBrief.setGift(Boolean.valueOf("1".equals(prodJson.getString("is_gift"))));//是否赠品
											productBrief.setQuantity(CommonUtils.parseDoubleOrNull(prodJson.getString("num")));//数量 
											productBrief.setInputUnit(prodJson.getString("input_unit"));//input_unit
											productBrief.setInputUnitName(prodJson.getString("input_unit_name")); //input_unit_name
											promotion.items.add(productBrief);
											// Item ids share productIds with the order lines, so a
											// product both ordered and promoted is counted once.
											if(!productIds.contains(productBrief.getProductId()))
												productIds.add(productBrief.getProductId());
										}
									}
									
									order.promotions.add(promotion);
								}
							}
							
							// Set only after both lists are read; e.g. lines A and B plus
							// promotion items B and C give 3.
							order.productCount = productIds.size();
							
							//自定义字段 extColumnValues
							if (!data.isNull("extColumnValues")) {
								JSONArray extColumnValues = data.getJSONArray("extColumnValues");
								for(int i = 0; i < extColumnValues.length(); i++){
									JSONObject extColumnObject =extColumnValues.getJSONObject(i);
									if(extColumnObject != null){
										// Each column maps compid to code, value to name, name to
										// type and code to remark in ExtraInfo.
										String extColumnName = !extColumnObject.isNull("name") ? extColumnObject.getString("name") : "";
										String value1 = !extColumnObject.isNull("value") ? extColumnObject.getString("value") : "";
										String code = !extColumnObject.isNull("code") ? extColumnObject.getString("code") : "";
										String compid = !extColumnObject.isNull("compid") ? extColumnObject.getString("compid") : "";
										ExtraInfo extraInfo = new ExtraInfo();
										extraInfo.code = compid;
										extraInfo.name = value1;
										extraInfo.type = extColumnName;
										extraInfo.remark = code;
										// Columns with a blank code are dropped; the rest are
										// keyed by that code in extColumns.
										if (!CommonUtils.isBlank(code)) {
											order.extColumns.put(code, extraInfo);
										}
									}
								}
							}
						}
					}
				} else {
					// On a failure code only message is read; order is not touched.
					if (!jsonObject.isNull("message")) {
						message = jsonObject.getString("message");
					}
				}
			} else {
				// A reply without code, or with a null code, is rejected.
				return false;
			}

			return true;
		} catch (Exception e) {
		}
		
		// Reached when the text is not a JSON object or any read above throws; fields assigned
		// before the error keep their values.
		return false;
	}
}
