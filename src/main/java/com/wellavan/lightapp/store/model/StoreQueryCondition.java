package com.wellavan.lightapp.store.model;

import java.io.Serializable;

/**
 * 库存上报记录的查询条件。
 */
public class StoreQueryCondition implements Serializable {
	public String id = "";
	public String orderNo = "";
	public String submitDateBegin = "";
	public String submitDateEnd = "";
	public String actionStatus = "";
	public String currTime = "";
	public String cmId = "";
	public String empId = "";
	public String cursor = "";
	public String customerCode = "";
	public String startDate = "";
	public String endDate = "";
	public String pageFlag = "";
	public String storeId = "";
	public String storeNo = "";
}
