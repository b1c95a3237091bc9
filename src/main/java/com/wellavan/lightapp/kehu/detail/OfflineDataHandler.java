/*
 * Handles message 19, which carries an OfflineDataResponse, and reports a result code to the
 * LoadCallback. On success it saves a fixed batch of five key-value entries through AppHelper and
 * reports 1. On failure it shows a long toast and reports 2.
 */
package com.wellavan.lightapp.kehu.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.request.impl.OfflineDataResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

final class OfflineDataHandler extends Handler{
	final Context context;
	final DataLoader.LoadCallback listener;
	
	OfflineDataHandler(Context context,DataLoader.LoadCallback listener){
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 19:
			OfflineDataResponse offlineDataResponse = (OfflineDataResponse) msg.obj;
			if (offlineDataResponse.isSuccess()) {
				// Each key is stored with a false flag, and the whole batch goes to saveKeyValues
				// in one call.
				ArrayList<KeyValueItem> keyValues = new ArrayList<KeyValueItem>();
				keyValues.add(new KeyValueItem(
						"dept", false));
				keyValues.add(new KeyValueItem(
						"emp", false));
				keyValues.add(new KeyValueItem(
						"cm", false));
				keyValues.add(new KeyValueItem(
						"pd", false));
				keyValues.add(new KeyValueItem(
						"linkman", false));
				AppHelper.saveKeyValues(context,
						keyValues);
				if(listener!=null)
					listener.onResult(1);
			} else {
				String errorMsg = offlineDataResponse.errorMessage;
				String msgText;
				// A non-empty server message is logged, and the user sees the generic
				// unknown-error text. A null or empty message is shown as a connection timeout
				// instead.
				if (errorMsg != null && errorMsg.length() != 0) {
					LogWriter.logError("offlineData error: "
							+ errorMsg);
					msgText = context
							.getString(R.string.unknownerror);
				} else {
					msgText = context
							.getString(R.string.connect_timeout);
				}
				CustomerToast.showToastWithDuration(context, msgText,
						Toast.LENGTH_LONG);
				if(listener!=null)
					listener.onResult(2);
			}
			break;
		}
	}
	
}
