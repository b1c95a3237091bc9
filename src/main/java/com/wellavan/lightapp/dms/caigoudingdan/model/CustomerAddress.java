package com.wellavan.lightapp.dms.caigoudingdan.model;

import java.io.Serializable;

/**
 * A delivery address of a customer.
 */
public class CustomerAddress implements Serializable {

	public String id;
	public String contactName;
	public String mobile;
	public String province;
	public String city;
	public String district;
	public String detailAddress;
	/** "1" for the customer's default address */
	public String defaultFlag;

	/**
	 * Province, city, district and the detailed address joined, the parts that are set.
	 */
	public String getFullAddress() {
		StringBuilder sb = new StringBuilder();
		for (String part : new String[] { province, city, district, detailAddress }) {
			if (part != null) {
				sb.append(part);
			}
		}
		return sb.toString();
	}
}
