/*
 * Holds one check record as returned for the record list; every field starts as an empty string
 * rather than null.
 */
package com.wellavan.lightapp.terminalcheck.model;

import java.io.Serializable;

/**
 * 终端检查记录
 */
public class CheckRecord implements Serializable {
	public String id = "";
	public String cmId = "";
	public String cmCode = "";
	public String cmName = "";
	public String templateName = "";
	public String formId = "";
	public String createTime = "";
	public String empName = "";
}
