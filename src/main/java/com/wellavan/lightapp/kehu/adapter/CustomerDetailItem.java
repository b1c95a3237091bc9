package com.wellavan.lightapp.kehu.adapter;

/**
 * One row of a customer's detail page.
 */
public class CustomerDetailItem {

	public String key;
	public String type;
	public String label;
	public String value;
	public boolean readOnly;
	public String cmId;
	public String scopeType;
	public String assistantNames;
}
