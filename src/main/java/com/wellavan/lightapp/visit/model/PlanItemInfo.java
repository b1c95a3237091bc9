/*
 * Serializable record of a plan: its id, its name and its visit count, all stored as text.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;

public class PlanItemInfo implements Serializable {
	/**
	 * 计划ID
	 */
	public String planId;
	/**
	 * 计划名称
	 */
	public String planName;
	/**
	 * 拜访次数
	 */
	public String visitCount;
}
