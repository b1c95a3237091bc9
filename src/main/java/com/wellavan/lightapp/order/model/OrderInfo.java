/*
 * Serializable holder of an order's header text and its sign-off review fields, all public Strings
 * set and read directly.
 */
package com.wellavan.lightapp.order.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {
	public String code;
	public String date;
	public String title;
	public String remark;
	public String type;
	/** 签收评价 */
	public String reviewContent;
	public String reviewImage;
	public String reviewScore;
	public String reviewTime;
	public String reviewerName;
}
