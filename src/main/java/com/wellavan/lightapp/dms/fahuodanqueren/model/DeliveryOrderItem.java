/*
 * Serializable note filled by two replies. FhdListRequest sets id, orderId, orderDate and the
 * list-row fields, while FhdOrderRequest sets the head, warehouses, defaultWarehouse and products.
 * Fields a reply does not set stay null, and both lists start empty. When defaultWarehouse is set,
 * it is one of the objects in warehouses.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.model;

import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A delivery note waiting for confirmation: as a list row (title, code, amount, category,
 * date, salesman, state) and as the confirm screen reads it (order, dates, address, warehouses,
 * product lines).
 */
public class DeliveryOrderItem implements Serializable {

	public String id;
	public String orderId;
	public String customerName;
	public String orderCode;
	public String submitDate;
	public String submitTime;
	public String productTypeCount;
	public String orderDate;
	public String deliveryDate;
	public String deliveryTime;
	public String address;
	public String status;
	public String remark;
	public String pictures;
	public List<SelectableItem> warehouses = new ArrayList<SelectableItem>();
	public SelectableItem defaultWarehouse;
	public List<ProductDetail> products = new ArrayList<ProductDetail>();

	// list rows
	public String title;
	public String code;
	public String salesAmount;
	public String salesCategory;
	public String salesman;
	public String stateCode;
	public String stateText;
}
