/*
 * A serializable plan that keeps every value as text defaulting to "", so status and flag checks
 * compare strings. Unlike SeniorVisitInfo, it holds the customer as a plain string rather than a
 * CustomerInfo.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;

/**
 * A visit plan as the plan list returns it.
 */
public class VisitPlan implements Serializable {
	public String id = "";
	public String cmId = "";
	public String cycleNum = "";
	public String planType = "";
	public String status = "";
	public String editFlag = "";
	public String approvalStatus = "";
	public String startTime = "";
	public String endTime = "";
	public String location = "";
	public String radius = "";
	public String remark = "";
	public String createTime = "";
	public String customer = "";
	public String customerName = "";
	public String visitDate = "";
	public String visitStatus = "";
	public String visitType = "";
	public String planContent = "";
	public String active = "";
	public String isFinished = "";
	public String locationC = "";
	public String locationA = "";
	public String remindTime = "";
}
