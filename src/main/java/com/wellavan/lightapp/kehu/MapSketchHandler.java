/*
 * Handles message 33 for the map sketch screen: a CustomerListResponse3 with code "1" has its
 * customers drawn via showCustomers, and the progress dialog closes in every case.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.kehu.api.CustomerListResponse3;

class MapSketchHandler extends Handler {

	final CustomerMapSketchActivity activity;
	
	MapSketchHandler(CustomerMapSketchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 33:
			CustomerListResponse3 response = (CustomerListResponse3) msg.obj;
			if ("1".equals(response.code)) {
				// 成功
				activity.showCustomers(response.customers);
			}
			activity.dismissProgressDialog();
			break;
		}
	}
}
