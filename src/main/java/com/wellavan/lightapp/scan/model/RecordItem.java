/*
 * Holds one scan record; every field starts as an empty string.
 */
package com.wellavan.lightapp.scan.model;

/**
 * 扫码记录：记录id、查询的数据码、查询时间、查询结果摘要
 */
public class RecordItem {
	public String id = "";
	public String code = "";
	public String time = "";
	public String result = "";
}
