/*
 * The single instance looks up state names on demand. Nothing is cached, so each call reflects
 * PurchaseOrderConfig as it is at that moment.
 */
package com.wellavan.lightapp.dms.order.config;

import com.wellavan.base.model.StatusItem;
import com.wellavan.base.model.SelectableItem;

/**
 * Names of the dealer-order states, from the order configuration's status list.
 */
public class OrderStatusManager {

	private static final OrderStatusManager instance = new OrderStatusManager();

	public static OrderStatusManager getInstance() {
		return instance;
	}

	/** The state with this code, or null when the configuration does not name it. */
	public StatusItem getStatus(String code) {
		SelectableItem item = PurchaseOrderConfig.getInstance().findOrderStatus(code);
		// A new StatusItem is built on every call from the requested code and the configured
		// label.
		return item == null ? null : new StatusItem(code, item.label);
	}
}
