/*
 * Handles message 1031 by casting its object to a PriceGiftPermissionResponse. Only a reply with
 * success and code "1" stores its canModifyGift and canModifyPrice flags, using the owning
 * SalesPermissionManager's preference keys. That manager's canModifyGift and canModifyPrice
 * getters read them back.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.manager;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.lightapp.dms.caigoudingdan.response.PriceGiftPermissionResponse;

class PermissionHandler extends Handler {
    PermissionHandler(SalesPermissionManager salesPermissionManager){
        super();
        this.owner = salesPermissionManager;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1031:
            PriceGiftPermissionResponse response = (PriceGiftPermissionResponse) msg.obj;
            // A failed reply or any other code returns before saving, so the flags stored earlier
            // stay as they were.
            if(!response.isSuccess() || !"1".equals(response.code)){
                return;
            }
            AppHelper.saveBoolean(ExmobiApp.getInstance(), owner.modifyGiftKey, response.canModifyGift);
            AppHelper.saveBoolean(ExmobiApp.getInstance(), owner.modifyPriceKey, response.canModifyPrice);
            break;
        }
    }
    private SalesPermissionManager owner;
}
