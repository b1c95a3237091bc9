/*
 * Serializable detail-page row; CustomerDetailResult fills key, fieldKey (a copy of key), label,
 * value, valueId, type, readOnly and cmId, and leaves the district and mss fields unset.
 */
package com.wellavan.lightapp.kehu.adapter;

/**
 * One row of a customer's detail page.
 */
public class CustomerDetailItem implements java.io.Serializable {

	public String key;
	public String type;
	public String label;
	public String value;
	public boolean readOnly;
	public String cmId;
	public String scopeType;
	public String assistantNames;

	public String fieldKey;
	public String valueId;
	public String districtProvince;
	public String districtCity;
	public String districtCounty;
	public String countryCode;
	public String mssProvince;
	public String mssCity;
	public String mssArea;
	public String mssCountryName;
}
