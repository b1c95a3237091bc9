/*
 * Keeps sales permissions as booleans in app preferences and is reached through a lazily created
 * shared instance. updatePermissions sets the create-order flag from whether the user's menu entry
 * lists an ADD operation. loadPermissions starts a PurchaseTask with a PermissionHandler, which
 * later stores the price and gift flags under this object's keys. Each getter only reads
 * preferences and falls back to false when nothing has been saved.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.manager;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.lightapp.dms.caigoudingdan.net.PurchaseTask;
import com.wellavan.lightapp.dms.caigoudingdan.response.OrderListRequest;

public class SalesPermissionManager {

    public static SalesPermissionManager getInstance() {
        if (instance == null) {
            instance = new SalesPermissionManager();
            // The create-order key gets its class-name prefix only here, at first creation; before
            // that the field holds an empty string.
            instance.createOrderKey = instance.getClass().getSimpleName() + "is_can_creatorder";
        }

        return instance;
    }

    public void updatePermissions(String code) {
        AppMenuInfo menu = LoginSettings.getInstance().menuItemsById.get(code);
        // A menu code not found in the login menu map leaves the stored create-order flag
        // untouched.
        if (null != menu) {
            if (menu.operations.contains("ADD")) {
                AppHelper.saveBoolean(ExmobiApp.getInstance(), createOrderKey, true);
            } else {
                AppHelper.saveBoolean(ExmobiApp.getInstance(), createOrderKey, false);
            }
        }
    }

    public void loadPermissions(String pageIndex) {
        PermissionHandler handler = new PermissionHandler(this);
        String token = LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
        OrderListRequest request = new OrderListRequest(token, pageIndex);
        new PurchaseTask(handler, request).start();
    }

    public boolean isCreateOrderAllowed() {
        return AppHelper.getBoolean(ExmobiApp.getInstance(), createOrderKey, false);
    }

    public boolean canModifyPrice() {
        return AppHelper.getBoolean(ExmobiApp.getInstance(), modifyPriceKey, false);
    }

    /**
     * Unlike the other checks, this one reads no preference and always returns false.
     */
    public boolean isPriceLocked() {
        return false;
    }

    public boolean canModifyGift() {
        return AppHelper.getBoolean(ExmobiApp.getInstance(), modifyGiftKey, false);
    }

    protected String createOrderKey = "";
    protected String modifyPriceKey = "is_can_modify_price";
    protected String modifyGiftKey = "is_can_modify_gift";
    private static SalesPermissionManager instance = null;
}
