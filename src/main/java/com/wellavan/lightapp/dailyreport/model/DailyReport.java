/*
 * A Serializable record of a templated report being written: formatValues holds the column values
 * as JSON text, content the joined body, and the location, coordinates and copy recipients are
 * plain strings.
 */
package com.wellavan.lightapp.dailyreport.model;

import java.io.Serializable;

/**
 * 按模板新建的日报：模板、各栏目的内容（json）、位置和抄送人
 */
public class DailyReport implements Serializable {
	public String modelId;
	public String modelName;
	/** 日报类型（1 日报、5 周报、6 月报） */
	public String type;
	/** 各栏目拼成的正文 */
	public String content;
	/** 各栏目的值：[{"id":..,"label":..,"value":..}] */
	public String formatValues;
	public String location;
	public String longitude;
	public String latitude;
	public String copyIds;
	public String copyNames;
	public String visibleRange;
}
