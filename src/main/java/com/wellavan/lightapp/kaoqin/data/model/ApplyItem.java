/*
 * A serializable set of string fields, each starting empty rather than null, so readers need no
 * null checks.
 */
package com.wellavan.lightapp.kaoqin.data.model;

import java.io.Serializable;

public class ApplyItem implements Serializable {
	public String content = "";
	public String id = "";
	public String state = "";
	public String timeInterval = "";
	public String timeLength = "";
	public String tripState = "";
	public String type = "";
}
