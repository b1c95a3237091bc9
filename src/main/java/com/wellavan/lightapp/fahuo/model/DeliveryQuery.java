/*
 * Serializable search condition in which every field starts as ""; the shipping-note list fills
 * only startDate and endDate, as yyyy-MM-dd.
 */
package com.wellavan.lightapp.fahuo.model;

import java.io.Serializable;

/**
 * Search condition of the shipping-note and order lists; empty strings mean "any".
 */
public class DeliveryQuery implements Serializable {
	public String customerId = "";
	public String hcStatus = "";
	public String orderNo = "";
	public String employeeId = "";
	public String sentNo = "";
	public String startDate = "";
	public String endDate = "";
}
