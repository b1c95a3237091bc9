/*
 * Holds one titled group of ScanFieldItem entries; the field list starts empty and is never null
 * here.
 */
package com.wellavan.lightapp.scan.model;

import com.wellavan.lightapp.visit.model.ScanFieldItem;

import java.util.ArrayList;

/**
 * 查询结果的一个分组：分组标题和其下的字段（type "1" 文本，"2" 图片）
 */
public class RecordGroup {
	public String title = "";
	public ArrayList<ScanFieldItem> fields = new ArrayList<ScanFieldItem>();
}
