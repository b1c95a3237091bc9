/*
 * A serializable stock report record whose public fields all start as empty strings, zero or empty
 * lists, so a freshly built instance never holds null. It carries two parallel sets of data: the
 * fields that are submitted with a report (ending with products) and a second set used only to
 * show the report in list and detail views (ending with items).
 */
package com.wellavan.lightapp.store.model;

import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一张库存上报单：列表与详情的返回、上报时提交的内容。
 */
public class OrderEntity implements Serializable {
	/**
	 * id and storeId share one line; both default to an empty string like every other text field
	 * here.
	 */
	public String id = "";	public String storeId = "";

	public String orderNo = "";
	public String submitDate = "";
	public String submitTime = "";
	public String empId = "";
	public String empName = "";
	public String cmId = "";
	public String cmName = "";
	public String confirmEmpId = "";
	public String confirmEmpName = "";
	public String confirmTime = "";
	public String locationA = "";
	public String locationC = "";
	public String coordinates = "";
	public String address = "";
	public String pictures = "";
	public String remarks = "";
	public String prodNum = "";
	public String seniorVisitId = "";
	public String visitImplementId = "";
	public double amount = 0;
	/**
	 * Holds the submitted product lines; it is a separate list from items, so filling one leaves
	 * the other empty.
	 */
	public List<ProductDetail> products = new ArrayList<ProductDetail>();

	/** 列表与详情页显示用 */
	public String name = "";
	public String code = "";
	public String type = "";
	public String date = "";
	public String confirmEmp = "";
	public String submitUser = "";
	public String remark = "";
	public List<ProductDetail> items = new ArrayList<ProductDetail>();
}
