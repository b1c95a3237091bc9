/*
 * Serializable holder of code, name and remark strings, all of which start null.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;

public class Record implements Serializable{

	public String code;
	public String name;
	public String remark;

}
