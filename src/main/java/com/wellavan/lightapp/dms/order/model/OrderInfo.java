/*
 * A serializable model of one dealer order, filled by the list and detail replies. It feeds
 * showOrder, the detail action buttons and the list rows. The amounts are Double, so a null one
 * means the reply had none. Readers show that as an empty string rather than 0. The collections
 * start empty, so code that loops over products needs no null check unless a parser assigns null.
 * The row fields at the end carry no data of their own. DMSOrderListActivity.fillRowFields copies
 * them from the head fields before the adapter sees an order.
 */
package com.wellavan.lightapp.dms.order.model;

import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.kaoqin.model.approve.ApproveLog;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A dealer order as the list and detail replies give it; the list rows read title, code, amount,
 * date, time, confirmEmp and status.
 */
public class OrderInfo implements Serializable {

	public String id;
	public String purchaseNo;
	public String cmId;
	public String cmName;
	public String empId;
	public String empName;
	public String createName;
	public String createTime;
	public String createTimeStr;
	public String modifyTimeStr;
	public String date;
	/**
	 * Null is a real case: showOrder and fillRowFields both print an empty string for it.
	 */
	public Double orderAmount;
	public Double orderDiscountAmount;
	public Double orderTaxAmount;
	public Double orderCostAmount;
	/**
	 * Copied into typeCount for the list row.
	 */
	public int productCount;
	public String orderStatus;
	public String locationC;
	public String locationA;
	public String pictures;
	public String receiveName;
	public String receivePhone;
	public String receiveTel;
	public String receiveAddr;
	public String remark;
	public String consignmentDateStr;
	public String supplyId;
	public String supplyName;
	public String fromStorehouse;
	public String fromStorehouseName;
	public String toStorehouse;
	public String toStorehouseName;
	public String signTimeStr;
	public String signId;
	public String signName;
	public String confirmEmpName;
	public String confirmTimeStr;
	/**
	 * These flags decide whether the confirm, send-back and cancel buttons show. canBack also adds
	 * "modify" to the "more" menu.
	 */
	public boolean canBack;
	public boolean canApproval;
	public boolean canCancel;
	public List<ProductDetail> products = new ArrayList<ProductDetail>();
	public List<ProductPromotion> promotions = new ArrayList<ProductPromotion>();
	public LinkedHashMap<String, ExtraInfo> extColumnValues = new LinkedHashMap<String, ExtraInfo>();
	public List<ApproveLog> approveLogs = new ArrayList<ApproveLog>();

	// list rows
	public String title;
	/**
	 * code takes purchaseNo and amount takes the text form of orderAmount, with time always set to
	 * "".
	 */
	public String code;
	public String amount;
	public String time;
	public String confirmEmp;
	public String status;
	public int typeCount;
}
