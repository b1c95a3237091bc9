/*
 * Short customer record; CustomerSubmitResult.readBriefs fills only name, address, manager and
 * status, so rowType, keywords and contacts stay null there.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

/**
 * A customer similar to the one being added.
 */
public class CustomerBrief implements Serializable {

	public String rowType;
	public String status;
	public java.util.ArrayList<Contact> contacts;

	public static class Contact implements Serializable {
		public String name;
		public String mobile;
	}

	public String name;
	public String keywords;
	public String address;
	public String manager;
}
