/*
 * A serializable form field whose flags and settings are all kept as text defaulting to "". Two
 * maps hold option scores and photo settings, and only label and value have getters.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 表单字段：拜访表单的字段定义和值，扫码查询结果中的一项（type "1" 文本，"2" 图片）。
 */
public class ScanFieldItem implements Serializable {
	public String code = "";
	public String label = "";
	public String type = "";
	public String required = "";
	public String checkType = "";
	public String selectItem = "";
	public String readonly = "";
	public String isShow = "";
	public String aclType = "";
	public String value = "";
	public String displayValue = "";
	public String refFunction = "";
	public String precision = "";
	public String equationCode = "";
	public String equationFx = "";
	/** 选项及其分值 */
	public HashMap<String, Double> selectOptions = new HashMap<String, Double>();
	public String describe = "";
	public String describePictures = "";
	public String isPK = "";
	public String defaultValue = "";
	/** 照片参数：maxsize、pwidth、uploadDir、is_chooses_from_album、isAddWaterMark */
	public HashMap<String, String> params = new HashMap<String, String>();

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
