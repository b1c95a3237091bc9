/*
 * Exposes the PurchaseOrderConfig singleton under a second class name. It holds no state, and its
 * private constructor blocks instances.
 */
package com.wellavan.lightapp.dms.order.config;

/**
 * The order settings under the name the purchase-order config of caigoudingdan uses: the same
 * singleton as this package's PurchaseOrderConfig.
 */
public final class OrderConfig {

	private OrderConfig() {
	}

	public static PurchaseOrderConfig getInstance() {
		return PurchaseOrderConfig.getInstance();
	}
}
