/*
 * A Serializable draft of a report written without a template: type code, body, location with
 * coordinates as strings, copy recipients and visibility.
 */
package com.wellavan.lightapp.dailyreport.model;

import java.io.Serializable;

/**
 * 新建日报（无模板）时填写的内容：类型、正文、位置和抄送人
 */
public class ReportDraft implements Serializable {
	/** 日报类型（1 日报、5 周报、6 月报、2 分享） */
	public String type;
	public String content;
	/** 位置文字，未定位时为空 */
	public String location;
	public String longitude;
	public String latitude;
	/** 抄送人id，逗号分隔 */
	public String copyIds;
	public String copyNames;
	/** 可见范围 */
	public String visibleRange;
}
