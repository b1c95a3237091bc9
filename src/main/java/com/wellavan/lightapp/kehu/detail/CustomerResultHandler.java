/*
 * Handles message 21, which carries a CustomerOrderedResponse, and reports to the listener: code 1
 * with the customer list when it is present, and code 2 with null otherwise. Other message codes
 * are ignored.
 */
package com.wellavan.lightapp.kehu.detail;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.kehu.api.CustomerOrderedResponse;

final class CustomerResultHandler extends Handler{
	final DataLoader.OrderedCustomersListener listener;
	
	CustomerResultHandler(DataLoader.OrderedCustomersListener listener){
		this.listener = listener;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 21:
			CustomerOrderedResponse customerResponse = (CustomerOrderedResponse) msg.obj;
			if (customerResponse.customers != null) {
				if(listener!=null)
					listener.onLoaded(1, customerResponse.customers);
			} else {
				if(listener!=null)
					listener.onLoaded(2,null);
			}
			break;
		}
	}
}
