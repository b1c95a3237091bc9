/*
 * Holds a customer or dealer row with its trade and district fields as nullable public strings; it
 * is Serializable so one row can be passed in an Intent.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

/**
 * One customer area (district).
 */
public class CustomerAreaInfo implements Serializable {

	public String tradeName;
	public String tradeLevel;
	public String customerName;
	public String address;
	public String code;
	public String customerId;
	public String districtId;
	public String districtLevelId;
	public String districtLevelName;
	public String districtName;
	public String name;
}
