/*
 * Keeps each logged-in user's last chosen outbound and inbound warehouse for transfer orders, and
 * caches the transfer-order create and confirm permissions, all in AppHelper key-value storage.
 * Warehouse keys are the user id followed by a fixed suffix, so each user on the device gets a
 * separate pair of entries. The two permission flags are written only by refreshPermissions from
 * the logged-in menu's operations; until it has run, isCanCreate and isCanOperate return false.
 * The negative-stock switch is read from the login parameter map on every call rather than stored.
 */
package com.wellavan.lightapp.diaobodan.config;

import android.content.Context;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc : 调拨单权限类
 */
public class DbdWarehouseConfig {

    /**
     * Created on the first getInstance call and reused afterwards, so the context passed to any
     * later call is ignored.
     */
    private static DbdWarehouseConfig instance;
    private Context context;
    private String operateKey = "is_can_operate_dbd";
    private String createKey = "is_can_create_dbd";

    private DbdWarehouseConfig(Context context) {
        // Holds the application context rather than the caller's, so the long-lived singleton does
        // not keep an activity reachable.
        this.context = context.getApplicationContext();
    }

    public static DbdWarehouseConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DbdWarehouseConfig(context);
        }
        return instance;
    }

    /**
     * 根据仓库id在仓库列表中查找，如果存在则返回对应的仓库对象
     */
    public ChoiceItem findOutWarehouse(List<ChoiceItem> items) {
        String userId = LoginSettings.getInstance().getUserId(context);
        // Key is the user id with the suffix appended; for user id "u1" this reads
        // "u1out_warehouse_id".
        String warehouseId = AppHelper.getString2(context, userId + "out_warehouse_id", "");
        String warehouseName = AppHelper.getString2(context, userId + "out_warehouse_name", "");
        // Both the stored id and name must be non-blank and the list non-null, otherwise there is
        // no remembered warehouse and null is returned.
        if (CommonUtils.isBlank(warehouseId) || CommonUtils.isBlank(warehouseName) || items == null) {
            return null;
        }
        for (ChoiceItem choiceItem : items) {
            // The stored id is compared with each item's title, which is the field
            // saveOutWarehouse stores as the id; the first match wins and no match gives null.
            if (choiceItem.getTitle().equals(warehouseId)) {
                return choiceItem;
            }
        }
        return null;
    }

    /**
     * 保存fahuo仓库
     */
    public void saveOutWarehouse(ChoiceItem item) {

        // Nothing is saved when the title or label is blank, which matches the find method's need
        // for both values to be present.
        if (item == null || CommonUtils.isBlank(item.title) || CommonUtils.isBlank(item.label)) {
            return;
        }
        String userId = LoginSettings.getInstance().getUserId(context);
        List<KeyValueItem> keyValueItems = new ArrayList();
        keyValueItems.add(new KeyValueItem(userId + "out_warehouse_id", item.title));
        keyValueItems.add(new KeyValueItem(userId + "out_warehouse_name", item.label));
        // The id and name entries are passed to AppHelper together in one saveKeyValues call.
        AppHelper.saveKeyValues(context, keyValueItems);
    }

    /**
     * Same lookup as findOutWarehouse, but against the inbound keys written by saveInWarehouse.
     */
    public ChoiceItem findInWarehouse(List<ChoiceItem> items) {
        String userId = LoginSettings.getInstance().getUserId(context);
        String warehouseId = AppHelper.getString2(context, userId + "in_warehouse_id", "");
        String warehouseName = AppHelper.getString2(context, userId + "in_warehouse_name", "");
        if (CommonUtils.isBlank(warehouseId) || CommonUtils.isBlank(warehouseName) || items == null) {
            return null;
        }
        for (ChoiceItem choiceItem : items) {
            if (choiceItem.getTitle().equals(warehouseId)) {
                return choiceItem;
            }
        }
        return null;
    }

    /**
     * 保存收货仓库
     */
    public void saveInWarehouse(ChoiceItem item) {

        if (item == null || CommonUtils.isBlank(item.title) || CommonUtils.isBlank(item.label)) {
            return;
        }
        String userId = LoginSettings.getInstance().getUserId(context);
        List<KeyValueItem> keyValueItems = new ArrayList();
        keyValueItems.add(new KeyValueItem(userId + "in_warehouse_id", item.title));
        keyValueItems.add(new KeyValueItem(userId + "in_warehouse_name", item.label));
        AppHelper.saveKeyValues(context, keyValueItems);
    }

    public boolean isCanCreate() {
        // Defaults to false when refreshPermissions has not yet stored a value.
        return AppHelper.getBoolean2(this.context, this.createKey, false);
    }

    public boolean isCanOperate() {
        return AppHelper.getBoolean2(this.context, this.operateKey, false);
    }

    public boolean isAllowNegativeStock() {
        // The car-sale parameter group is looked up in the login parameter map through the
        // application singleton, not through the stored context.
        HashMap<String, String> dbdMap = (HashMap) LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance())
                .get("esssCarSaleParam");
        if (dbdMap != null && dbdMap.containsKey("esssIsAllowNeStonck")) {
            // Only the exact string "true" enables negative stock; a missing group, a missing key
            // or any other value gives false.
            return "true".equals(dbdMap.get("esssIsAllowNeStonck"));
        }
        return false;
    }

    public boolean isProductEnabled() {
        return PriceUtils.isUnitModeEnabled();
    }

    public void refreshPermissions() {
        AppMenuInfo menuInfo = LoginSettings.getInstance().menuItemsById.get("6778276794747684271");
        // When the menu entry is absent, neither flag is rewritten, so the values from an earlier
        // refresh stay in effect.
        if (menuInfo != null) {
            // Each operation maps to one flag, ADD to create and CONFIRM to operate, and each flag
            // is overwritten with true or false on every refresh.
            if (menuInfo.operations.contains("ADD")) {
                AppHelper.saveBoolean(context, createKey, true);
            } else {
                AppHelper.saveBoolean(context, createKey, false);
            }
            if (menuInfo.operations.contains("CONFIRM")) {
                AppHelper.saveBoolean(context, operateKey, true);
            } else {
                AppHelper.saveBoolean(context, operateKey, false);
            }
        }
    }
}
