/*
 * Serializable holder of descriptive fields plus label, value and compId strings; all of them
 * start null.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;

public class ExtraInfo implements Serializable {

	public String code;
	public String name;
	public String type;
	public String remark;

	public String status;
	public String label;
	public String value;
	public String compId;
}
