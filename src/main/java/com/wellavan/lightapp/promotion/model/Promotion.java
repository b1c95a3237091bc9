/*
 * Serializable holder of one promotion's fields, all text that starts empty rather than null;
 * expanded, the only boolean, starts false, and nothing is parsed, so dates and counts stay text.
 */
package com.wellavan.lightapp.promotion.model;

import java.io.Serializable;

/**
 * A promotion (促销活动) that can be reported on during a visit.
 */
public class Promotion implements Serializable {
	public String activityId = "";
	public String activityName = "";
	public String leaderName = "";
	public String pics = "";
	public String formDefineId = "";
	public String startDate = "";
	public String endDate = "";
	public String description = "";
	public String recordNum = "";
	public String recordStatus = "";
	public String commentText = "";
	public String lastRecordTime = "";
	public String isExecuted = "";
	public String visitExecuteFlag = "";
	public boolean expanded = false;
	public String funcId = "";
}
