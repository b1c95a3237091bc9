/*
 * Holds the records of one date group; DynamicListResponse builds one instance per data entry,
 * fills records from that entry's array and wraps it in a one-element list keyed by the group's
 * date.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

/**
 * One dynamic record group of a customer.
 */
public class CustomerDynamic implements Serializable {

	/**
	 * One dynamic record: a visit, an order, a photo... typeId names the kind, dataNo the record
	 * it opens.
	 */
	public static class CustomerRecordItem implements Serializable {
		public String id;
		public String typeId;
		public String dataNo;
		public String menuCode;
		public String appId;
		public String title;
		public String name;
		public String content;
		public String date;
		public String time;
		public String distance;
		public String status;
		public String images;
	}

	/**
	 * Never null after DynamicListResponse parses a group; it is empty when the group has no
	 * records array.
	 */
	public java.util.ArrayList<CustomerRecordItem> records;
}
