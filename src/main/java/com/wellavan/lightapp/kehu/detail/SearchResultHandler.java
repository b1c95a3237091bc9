/*
 * Handles message 31, which carries a DeliveryListResponse. A resultCode of exactly "1" passes
 * code 1 with data and extra to the listener; any other code, including null, passes code 2 with
 * nulls. Other messages are ignored.
 */
package com.wellavan.lightapp.kehu.detail;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.kehu.api.DeliveryListResponse;

final class SearchResultHandler extends Handler{
	final DataLoader.CustomerLoadListener listener;
	
	SearchResultHandler(DataLoader.CustomerLoadListener listener){
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 31:
			DeliveryListResponse deliveryListResponse = (DeliveryListResponse) msg.obj;
			if ("1".equals(deliveryListResponse.resultCode)) {
				if(listener!=null)
					listener.onLoadFinished(1,deliveryListResponse.data, deliveryListResponse.extra);
			} else {
				if(listener!=null)
					listener.onLoadFinished(2,null,null);
			}
			break;
		}
	}
	
}
