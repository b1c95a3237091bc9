/*
 * Plain holder of code, name, type and remark strings; unlike its neighbours it does not implement
 * Serializable.
 */
package com.wellavan.lightapp.chexiao.model;

public class SimpleInfo {
	
	public String code;
	public String name;
	public String type;
	public String remark;

}
