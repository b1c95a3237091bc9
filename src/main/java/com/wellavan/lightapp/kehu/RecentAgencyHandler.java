/*
 * Handles the agency list reply on the handler's thread: a successful response with resultCode "1"
 * appends its customers to the activity's list, removes duplicates and refreshes the adapter; any
 * other outcome shows a toast.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.AgencyListResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

class RecentAgencyHandler extends Handler {
	final CMRecentSelectAgencyActivity activity;

	RecentAgencyHandler(CMRecentSelectAgencyActivity cmrecentselectehandlelass) {
		activity = cmrecentselectehandlelass;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Only what 23 is handled; obj must then be an AgencyListResponse.
		case 23:
			AgencyListResponse agencyListResponse = (AgencyListResponse) msg.obj;
			// The toast falls back to the connect_timeout string when the response carries no
			// message.
			String toast = activity.getString(R.string.connect_timeout);
			if (!CommonUtils.isBlank(agencyListResponse.message)) {
				toast = agencyListResponse.message;
			}
			if (agencyListResponse.isSuccess()) {
				if("1".equals(agencyListResponse.resultCode)){
					ArrayList<CustomerInfo> accounts = agencyListResponse.customers;
					// A null customer list leaves the current list untouched; removeDuplicates
					// returns the list that replaces customerList, and the adapter is handed that
					// new list before refreshing.
					if(accounts != null) {		// 更新下列表数据源
							activity.customerList.addAll(accounts);
							activity.customerList = activity.removeDuplicates(activity.customerList);
							activity.adapter.setData(activity.customerList);
							activity.adapter.notifyDataSetChanged();
					}
				} else {
					CustomerToast.showToastWithDuration(activity, toast, Toast.LENGTH_SHORT);
				}
			} else {
				CustomerToast.showToastWithDuration(activity, toast, Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}
}
