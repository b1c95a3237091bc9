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
	/** 列表显示用：活动名、负责人、起止时间、内容、照片、是否必做("1")、上报次数、最后上报时间、是否合格、本次是否已上报 */
	public String name = "";
	public String manager = "";
	public String startTime = "";
	public String endTime = "";
	public String content = "";
	public String remark = "";
	public String photos = "";
	public String must = "";
	public String uploadCount = "";
	public String lastUploadTime = "";
	public String qualified = "";
	public String executed = "";
	public boolean expanded = false;
	public String funcId = "";
}
