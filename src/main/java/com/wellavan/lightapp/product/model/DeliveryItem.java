/*
 * Plain holder of one delivery line's values, all kept as text; only remark has a getter, and
 * every other field is read and written directly.
 */
package com.wellavan.lightapp.product.model;

/** One product line of a delivery of an order: the delivery number, time, counts and state. */
public class DeliveryItem {

	public String sentNo;
	public String sentTime;
	public String signTime;
	public String status;
	public String code;
	public String name;
	public String count;
	public String sentCount;
	public String signCount;
	public String remark;

	public String getRemark() {
		return remark;
	}
}
