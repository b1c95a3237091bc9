/*
 * Plain list filter whose fields all start as strings, so none is null at first; paging starts at
 * page 1 with ten records per page.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.model;

/** The filter of the van-store sales list; page is the page asked for, sent as currentPage. */
public class OrderQuery {

	public String cmId = "";
	public String orderNo = "";
	public String orderDateBegin = "";
	public String orderDateEnd = "";
	public String empId = "";
	public String remark = "";
	public String menuId = "";
	public String page = "1";
	public String currentPage = "1";
	public String recPerPage = "10";
}
