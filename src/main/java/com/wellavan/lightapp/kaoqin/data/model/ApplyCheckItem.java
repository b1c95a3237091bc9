/*
 * A serializable set of string fields, each starting empty rather than null, so readers need no
 * null checks.
 */
package com.wellavan.lightapp.kaoqin.data.model;

import java.io.Serializable;

public class ApplyCheckItem implements Serializable {
	public String id = "";
	public String avatarUrl = "";
	public String name = "";
	public String stepApply = "";
	public String stepsChecked = "";
	public String timeInterval = "";
	public String timeLength = "";
	public String type = "";
}
