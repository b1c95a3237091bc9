/*
 * Answers each switch by scanning the user's menus in LoginSettings at the moment it is asked, so
 * results follow those settings without caching.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.manager;

import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;

/**
 * Switches of the delivery-note menu (the one whose script opens the notes, startDMSFHD): printing
 * (PRINT operation) and the stock check on confirm (off when the menu has NO_STOCK_CHECK).
 */
public class DeliveryStateManager {

	private static final DeliveryStateManager instance = new DeliveryStateManager();

	public static DeliveryStateManager getInstance() {
		return instance;
	}

	/**
	 * Returns true when any menu whose url contains startDMSFHD lists the operation. Menus with no
	 * operations are skipped.
	 */
	private boolean has(String operation) {
		for (AppMenuInfo menu : LoginSettings.getInstance().menuItemsById.values()) {
			if (menu.url.contains("startDMSFHD") && menu.operations != null && menu.operations.contains(operation)) {
				return true;
			}
		}
		return false;
	}

	public boolean isPrintEnabled() {
		return has("PRINT");
	}

	/** Whether the delivery lines show their delivery state; it follows the print switch. */
	public boolean isDeliveryStateEnabled() {
		return isPrintEnabled();
	}

	public boolean isStockCheckDisabled() {
		return has("NO_STOCK_CHECK");
	}
}
