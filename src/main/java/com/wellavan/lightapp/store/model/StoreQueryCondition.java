/*
 * Serializable filters for querying stock report records; every filter is a string that defaults
 * to empty, never null, when the caller leaves it unset.
 */
package com.wellavan.lightapp.store.model;

import java.io.Serializable;

/**
 * 库存上报记录的查询条件。
 */
public class StoreQueryCondition implements Serializable {
	public String empId = "";
	public String cursor = "";
	public String customerCode = "";
	public String startDate = "";
	public String endDate = "";
	public String pageFlag = "";
	public String storeId = "";
	public String storeNo = "";
}
