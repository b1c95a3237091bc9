/*
 * Receives the purchase permission response on this Handler's thread. It stores the gift and price
 * modification flags under the keys held by the given PurchaseOrderConfig, whose isCanModifyGift
 * and isCanModifyPrice read them back.
 */
package com.wellavan.lightapp.dms.order.config;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.lightapp.dms.caigoudingdan.response.PriceGiftPermissionResponse;

class OrderConfigHandler extends Handler {
	final PurchaseOrderConfig config;
	
	
	OrderConfigHandler(PurchaseOrderConfig config) {
		this.config = config;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1031: { // 价格、赠品修改权限结果
			PriceGiftPermissionResponse response = (PriceGiftPermissionResponse) msg.obj;
			// Both the transport success and code "1" are required; on any other outcome the
			// previously saved flags stay unchanged.
			if (response.isSuccess()) {
				if ("1".equals(response.code)) {
					AppHelper.saveBoolean(ExmobiApp.getInstance(), config.canModifyGiftKey, response.canModifyGift);
					AppHelper.saveBoolean(ExmobiApp.getInstance(), config.canModifyPriceKey, response.canModifyPrice);
				}
			}
			break;
		}
		}
	}
	
}
