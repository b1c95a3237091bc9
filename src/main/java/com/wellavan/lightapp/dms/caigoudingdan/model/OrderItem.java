/*
 * Carries one purchase order as filled from the replies, plus the row fields that fillRowFields
 * copies in for the list adapter. The product, promotion, extra-field and approval collections
 * start empty, and two fields are aliases of the same objects under the names the detail screen
 * reads.
 */
package com.wellavan.lightapp.dms.caigoudingdan.model;

import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.kaoqin.model.approve.ApproveLog;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 采购订单: the head fields the purchase-order replies fill, with its lines, promotions, extra
 * fields and approval log. The list rows show title, price, typeLabel, orderNo, date, confirmEmp
 * and state.
 */
public class OrderItem implements Serializable {
	public String id;
	public String orderId;
	public String purchaseNo;
	public String orderNo;
	public String date;
	public String businessDate;
	public String empId;
	public String empName;
	public String createName;
	public String createTime;
	public String createTimeStr;
	public String modifyTimeStr;
	public String cmId;
	public String cmName;
	public String customerName;
	public String supplyId;
	public String supplierName;
	public String fromStorehouse;
	public String fromStorehouseName;
	public String toStorehouse;
	public String toStorehouseName;
	public String rkCode;
	public String rkName;
	/**
	 * Amounts are boxed Double values and stay null when a reply leaves them out.
	 */
	public Double orderAmount;
	public Double orderDiscountAmount;
	public Double orderTaxAmount;
	public Double orderCostAmount;
	/**
	 * An int, so a count missing from the reply reads as 0.
	 */
	public int orderCount;
	public String purchaseStatusName;
	public String purchaseBusinessStatus;
	public String purchaseBusinessStatusName;
	public String status;
	public String locationA;
	public String locationC;
	public String pictures;
	public String receiveName;
	public String receivePhone;
	public String receiveTel;
	public String province;
	public String city;
	public String detailAddress;
	public String consignmentDateStr;
	public String remark;
	public String signId;
	public String signName;
	public String signTimeStr;
	/** list row fields */
	public String title;
	public Double price;
	public String typeLabel;
	public String confirmEmp;
	public String state;
	public String stateCode;
	public List<ProductDetail> products = new ArrayList<ProductDetail>();
	public List<ProductPromotion> promotions = new ArrayList<ProductPromotion>();
	/**
	 * A LinkedHashMap keeps the extra fields in the order they were put.
	 */
	public LinkedHashMap<String, ExtraInfo> extraInfos = new LinkedHashMap<String, ExtraInfo>();
	public List<ApproveLog> approveLogs = new ArrayList<ApproveLog>();
	/** The same lists under the names the detail screen reads. */
	public List<ApproveLog> exeLogs = approveLogs;
	/**
	 * exeLogs and fieldValues point to the same objects as approveLogs and extraInfos, so
	 * additions through either name show in both. Assigning a new list or map to one name breaks
	 * the link.
	 */
	public LinkedHashMap<String, ExtraInfo> fieldValues = extraInfos;
}
