/*
 * Serializable promotion bean; CustomerDetailResult fills it from one promotions entry and sets
 * cmId to the customer's id.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

/**
 * One promotion shown on the customer details.
 */
public class PromotionItem implements Serializable {

	public String title;
	public String startTime;
	public String endTime;
	public String activityId;
	public String cmId;
}
