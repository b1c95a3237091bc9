/*
 * Receives messages posted back to this handler and, for message 1031 carrying a
 * PriceGiftPermissionResponse, saves its gift and price modification flags as booleans under the
 * keys held by the owning PurchaseOrderConfig.
 */
package com.wellavan.lightapp.dms.caigoudingdan.config;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.lightapp.dms.caigoudingdan.response.PriceGiftPermissionResponse;

class PermissionHandler extends Handler {
	
	final PurchaseOrderConfig owner;
	
	PermissionHandler(PurchaseOrderConfig cfg) {
		super();
		owner = cfg;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		
				
		case 1031://价格赠品能否修改

			PriceGiftPermissionResponse priceGiftPermissionResponse = (PriceGiftPermissionResponse) msg.obj;
			if (priceGiftPermissionResponse.isSuccess()) {
				// Flags are written only when isSuccess() is true and the server code is "1"; in
				// any other case the values saved earlier stay as they were.
				if("1".equals(priceGiftPermissionResponse.code)){
					// 存储权限
					AppHelper.saveBoolean(ExmobiApp.getInstance(), owner.modifyGiftKey,priceGiftPermissionResponse.canModifyGift);
					AppHelper.saveBoolean(ExmobiApp.getInstance(), owner.modifyPriceKey,priceGiftPermissionResponse.canModifyPrice);
				}
			}
			break;
		default:
			break;
		}
	}
}
