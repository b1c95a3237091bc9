/*
 * Holds one delivery address in the reply's field names and in the names the order screens read,
 * with helpers that join its parts.
 */
package com.wellavan.lightapp.dms.caigoudingdan.model;

import java.io.Serializable;

/**
 * A delivery address of a customer.
 */
public class CustomerAddress implements Serializable {

	public String id;
	public String contactName;
	public String mobile;
	public String contactPhone;
	public String addressDetail;
	public String province;
	public String city;
	public String district;
	public String detailAddress;
	/** "1" for the customer's default address */
	public String defaultFlag;
	/** The same contact, phone and address under the names the order screens read; a reader that has them sets them. */
	public String name;
	public String linkman;
	public String phone;
	public String address;
	public String street;

	public String getId() {
		return id;
	}

	/** Province, city and district joined, the parts that are set. */
	public String getRegion() {
		// Null parts are skipped and nothing is put between them. Province "A", a null city and
		// district "C" give "AC"; all null gives "".
		StringBuilder sb = new StringBuilder();
		for (String part : new String[] { province, city, district }) {
			if (part != null) {
				sb.append(part);
			}
		}
		return sb.toString();
	}

	/**
	 * Province, city, district and the detailed address joined, the parts that are set.
	 */
	public String getFullAddress() {
		StringBuilder sb = new StringBuilder();
		// Adds detailAddress after the region with no separator; addressDetail is not used here.
		for (String part : new String[] { province, city, district, detailAddress }) {
			if (part != null) {
				sb.append(part);
			}
		}
		return sb.toString();
	}
}
