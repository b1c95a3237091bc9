package com.wellavan.lightapp.dms.fahuodanqueren.manager;

import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;

/**
 * Switches of the delivery-note menu: printing (PRINT operation) and the stock check on confirm
 * (off when the menu has NO_STOCK_CHECK).
 */
public class DeliveryStateManager {

	public static final String MENU_ID = "fhd";
	private static final DeliveryStateManager instance = new DeliveryStateManager();

	public static DeliveryStateManager getInstance() {
		return instance;
	}

	private boolean has(String operation) {
		AppMenuInfo menu = LoginSettings.getInstance().menuItemsById.get(MENU_ID);
		return menu != null && menu.operations != null && menu.operations.contains(operation);
	}

	public boolean isPrintEnabled() {
		return has("PRINT");
	}

	public boolean isStockCheckDisabled() {
		return has("NO_STOCK_CHECK");
	}
}
