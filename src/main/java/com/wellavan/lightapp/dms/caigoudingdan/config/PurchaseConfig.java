/*
 * Gives one shared price switch that always returns the purchase-order configuration's answer, so
 * both switches agree.
 */
package com.wellavan.lightapp.dms.caigoudingdan.config;

/**
 * The price switch of the dealer product lines; it follows the purchase-order configuration.
 */
public class PurchaseConfig {

	/**
	 * Created eagerly, so getInstance() never returns null.
	 */
	private static final PurchaseConfig instance = new PurchaseConfig();

	public static PurchaseConfig getInstance() {
		return instance;
	}

	public boolean isShowPrice() {
		return PurchaseOrderConfig.getInstance().isPriceVisible();
	}
}
