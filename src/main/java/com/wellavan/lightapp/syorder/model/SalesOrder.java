/*
 * Holds a sales order header and its lines, parsed from one JSON object. fromJson copies each
 * header key into a field ("" when absent) and parses the three amounts, falling back to 0
 * locally. It builds an OrderProduct for each element of products through
 * OrderProduct.fillFromJson. Any other failure, including one inside a line, discards the whole
 * order and returns null. getProductState then scans those lines to report whether any of them
 * carries a discount.
 */
package com.wellavan.lightapp.syorder.model;

import com.welmerex.gaea.client.printer.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesOrder implements Serializable{

	public String id;
	public String orderNo;
	public String orderDate;
	public String submitEmpId;
	public String submitEmpName;
	public String submitTime;
	public String modifyTimeStr;
	public String createTimeStr;
	public String cmId;
	public String cmName;
	public double orderAmount;
	public String locationA;
	public String locationC;
	public String pictures;
	public String orderStatus;
	public String confirmEmpId;
	public String confirmEmpName;
	public String confirmTime;
	public String cancelReason;
	public String remark;
	public String reservedN;
	public String reservedU;
	public String reservedB;
	public double discountAmount;
	public double actualAmount;
	public String deliveryDate;
	public String isOpenBill;
	public String openBillBmId;
	public String openBillCmName;
	public String businessTypeSourceCode;
	public String businessTypeName;
	public String storehouseSourceCode;
	public String storehouseName;
	public String payType;
	public String payTypeSourceCode;
	public String zycbSourceCode;
	public String zycbName;
	public String isJj;
	public String isPs;
	/** 拜访中下单时的拜访实施id、提交时的位置信息 */
	public String visitImplementId;
	/**
	 * Neither this nor visitImplementId is read by fromJson, so both stay null after parsing.
	 */
	public String locationStr;

	/**
	 * Stays null when the JSON has no products key; an empty array gives an empty list.
	 */
	public List<OrderProduct> products;
	
	public static SalesOrder fromJson(JSONObject productJson){
		// Declared outside the try so the catch can reset it to null.
		SalesOrder product = null;
		try{
			product = new SalesOrder();
			
			product.id = productJson.has("id")?productJson.getString("id"):"";
			product.orderNo = productJson.has("orderNo")?productJson.getString("orderNo"):"";
			product.orderDate = productJson.has("orderDate")?productJson.getString("orderDate"):"";
			product.submitEmpId = productJson.has("submitEmpId")?productJson.getString("submitEmpId"):"";
			product.submitEmpName = productJson.has("submitEmpName")?productJson.getString("submitEmpName"):"";
			product.submitTime = productJson.has("submitTime")?productJson.getString("submitTime"):"";
			product.modifyTimeStr = productJson.has("modifyTimeStr")?productJson.getString("modifyTimeStr"):"";
			product.createTimeStr = productJson.has("createTimeStr")?productJson.getString("createTimeStr"):"";
			product.cmId = productJson.has("cmId")?productJson.getString("cmId"):"";
			product.cmName = productJson.has("cmName")?productJson.getString("cmName"):"";
			// A bad number here zeroes only this amount while the rest of the order still parses;
			// for example, orderAmount "" gives 0.0.
			try{
				product.orderAmount = productJson.has("orderAmount")?Double.valueOf(productJson.getString("orderAmount")):0;
			}catch(Exception e){
				product.orderAmount = 0.0;
			}
			product.locationA = productJson.has("locationA")?productJson.getString("locationA"):"";
			product.locationC = productJson.has("locationC")?productJson.getString("locationC"):"";
			product.pictures = productJson.has("pictures")?productJson.getString("pictures"):"";
			product.orderStatus = productJson.has("orderStatus")?productJson.getString("orderStatus"):"";
			product.confirmEmpId = productJson.has("confirmEmpId")?productJson.getString("confirmEmpId"):"";
			product.confirmEmpName = productJson.has("confirmEmpName")?productJson.getString("confirmEmpName"):"";
			product.confirmTime = productJson.has("confirmTime")?productJson.getString("confirmTime"):"";
			product.cancelReason = productJson.has("cancelReason")?productJson.getString("cancelReason"):"";
			product.remark = productJson.has("remark")?productJson.getString("remark"):"";
			try{
			product.discountAmount = productJson.has("discountAmount")?Double.valueOf(productJson.getString("discountAmount")):0;
			}catch(Exception e){
				product.discountAmount = 0.0;
			}
			try{
				product.actualAmount = productJson.has("actualAmount")?Double.valueOf(productJson.getString("actualAmount")):0;
			}catch(Exception e){
				product.actualAmount = 0.0;
			}
			product.deliveryDate = productJson.has("deliveryDate")?productJson.getString("deliveryDate"):"";
			product.isOpenBill = productJson.has("isOpenBill")?productJson.getString("isOpenBill"):"";
			product.openBillBmId = productJson.has("openBillBmId")?productJson.getString("openBillBmId"):"";
			product.openBillCmName = productJson.has("openBillCmName")?productJson.getString("openBillCmName"):"";
			// 业务类型
			product.businessTypeSourceCode = productJson.has("businessTypeSourceCode")?productJson.getString("businessTypeSourceCode"):"";
			product.businessTypeName = productJson.has("businessTypeName")?productJson.getString("businessTypeName"):"";
			// 库房
			product.storehouseSourceCode = productJson.has("storehouse_source_code")?productJson.getString("storehouse_source_code"):"";
			product.storehouseName = productJson.has("storehouse_name")?productJson.getString("storehouse_name"):"";
			// 付款方式
			product.payType = productJson.has("payType")?productJson.getString("payType"):"";
			product.payTypeSourceCode = productJson.has("payTypeSourceCode")?productJson.getString("payTypeSourceCode"):"";
			product.zycbSourceCode = productJson.has("zycbSourceCode")?productJson.getString("zycbSourceCode"):"";
			product.zycbName = productJson.has("zycbName")?productJson.getString("zycbName"):"";
			product.isJj = productJson.has("isJj")?productJson.getString("isJj"):"";
			product.isPs = productJson.has("isPs")?productJson.getString("isPs"):"";

			// Lines are collected into a local list and assigned at the end. A JSONException from
			// any line reaches the outer catch, so the method returns null rather than a partial
			// order.
			if(productJson.has("products")){
				List<OrderProduct> productsList = new ArrayList<OrderProduct>();
				JSONArray products = productJson.getJSONArray("products");
				if(products!=null){
					for (int i = 0; i < products.length(); i++) {
						JSONObject productTypes = products.getJSONObject(i);
						OrderProduct productModel = new OrderProduct();
						productModel.fillFromJson(productTypes);
						productsList.add(productModel);
					}
				}
				product.products = productsList;
			}
		}catch(Exception e){
			product = null;
		}

		return product;
	}

	/**
	 * 是否有折扣商品
	 * @return 1 有折扣商品，0 没有，商品列表为空时返回空字符串
	 */
	public String getProductState(){
		// Starting from "" means a null list returns "", while any non-null list, even an empty
		// one, ends as "1" or "0".
		String state = "";
		if(products != null){
			for(int i = 0; i < products.size(); i++){
				// A line counts as discounted when its discountAmount parses above 0 (0 is the
				// fallback) or its orderPrice is below its price. For example, discountAmount ""
				// with orderPrice 9 and price 10 gives "1". The first such line stops the scan.
				if(CommonUtils.parseDoubleOr(products.get(i).discountAmount, 0.00) > 0.00 || products.get(i).orderPrice < products.get(i).price){
					state = "1";
					break;
				}
			}
			if(state.isEmpty()){
				state = "0";
			}
		}

		return state;
	}

}
