/*
 * Serializable set of product fields with a method that resets them all.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;

public class ProductInfo implements Serializable {

	public String code;
	public String remark;
	public String name;
	public String type;
	public String status;
	public String note;
	
	/**
	 * 清除字段的值
	 */
	public void clear() {
		// Resets every field to an empty string, not null, so the fields can be read without null
		// checks after a clear.
		code = "";
		remark = "";
		name = "";
		type = "";
		status = "";
		note = "";
	}

}
