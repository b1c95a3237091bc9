/*
 * A Serializable template descriptor in which id, name, format text, type code, key and visibility
 * are all strings.
 */
package com.wellavan.lightapp.dailyreport.model;

import java.io.Serializable;

/**
 * 可新建的日报类型（模板）
 */
public class ReportType implements Serializable {
	public String modelId;
	public String modelName;
	public String modelFormat;
	/** 1 日报，5 周报，6 月报，2 分享 */
	public String blogType;
	public String modelKey;
	/** 可见范围 */
	public String visibleRange;
}
