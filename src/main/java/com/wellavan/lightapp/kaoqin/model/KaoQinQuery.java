/*
 * Filter for one punch-list page; KaoQinListRequest copies each field into a request parameter.
 */
package com.wellavan.lightapp.kaoqin.model;

import java.io.Serializable;

public class KaoQinQuery implements Serializable {
	public String employeeName = "";
	public String endDate = "";
	public int listType;
	public int page;
	public String startDate = "";
}
