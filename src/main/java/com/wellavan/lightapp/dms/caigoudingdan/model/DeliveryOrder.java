/*
 * Holds one shipment with its product lines for the delivery list.
 */
package com.wellavan.lightapp.dms.caigoudingdan.model;

import com.wellavan.lightapp.product.model.DeliveryRecord;

import java.util.ArrayList;
import java.util.List;

/** One shipment of a purchase order: its id, number, customer, state and product lines. */
public class DeliveryOrder {

	public String sentId;
	public String orderNo;
	public String customerName;
	public String status;
	/**
	 * Starts empty rather than null.
	 */
	public List<DeliveryRecord> items = new ArrayList<DeliveryRecord>();
}
