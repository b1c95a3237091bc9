package com.wellavan.lightapp.dms.fahuodanqueren.config;

/** Whether the delivery lines show their delivery state; it follows the menu's print switch. */
public class DeliveryStateManager {

	private static final DeliveryStateManager instance = new DeliveryStateManager();

	public static DeliveryStateManager getInstance() {
		return instance;
	}

	public boolean isDeliveryStateEnabled() {
		return com.wellavan.lightapp.dms.fahuodanqueren.manager.DeliveryStateManager.getInstance().isPrintEnabled();
	}
}
