/*
 * Serializable customer handed to product selection; customerId is sent as the cmId of product
 * queries.
 */
package com.wellavan.lightapp.syorder.product.param;

import java.io.Serializable;

/**
 * 选商品时的客户（经销商）。
 */
public class SyProductSelectCustomer implements Serializable {
	public String customerId;
	public String customerName;
}
