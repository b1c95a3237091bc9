/*
 * Receives the replies for DMSFHDOrderActivity on the UI thread and drives the activity through
 * its fields. A 1041 reply that carries a note stores it in activity.order before initViews and
 * bindListeners run, since they read it. A successful 1042 reply tells the list to reload, opens
 * the sent-note screen for the new sentId and closes this screen.
 */
package com.wellavan.lightapp.dms.fahuodanqueren;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.fahuodanqueren.net.entity.FhdConfirmRequest;
import com.wellavan.lightapp.dms.fahuodanqueren.net.entity.FhdOrderRequest;

/**
 * The delivery note to confirm (1041): shown, or the failure dialog; the confirmation (1042):
 * the list is reloaded and the confirmed note opened.
 */
class OrderHandler extends Handler {
	final DMSFHDOrderActivity activity;

	OrderHandler(DMSFHDOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed first for every message, whatever its code.
		activity.dismissProgressDialog();
		switch (msg.what) {
		case FhdOrderRequest.CODE: {
			FhdOrderRequest.Response response = (FhdOrderRequest.Response) msg.obj;
			if (response.isSuccess() && response.order != null) {
				activity.order = response.order;
				activity.initViews();
				activity.bindListeners();
			} else if (!activity.isFinishing()) {
				activity.confirmDialog.show();
			}
			break;
		}
		case FhdConfirmRequest.CODE: {
			FhdConfirmRequest.Response response = (FhdConfirmRequest.Response) msg.obj;
			if (response.isSuccess()) {
				activity.showToast(activity.getString(R.string.fhd_confrim));
				EventBus.getInstance().post("reinit_activity", null, DMSFHDOrderListActivity.class);
				Intent intent = new Intent();
				intent.setClassName(activity, DMSFHDOrderListActivity.DETAIL_SCREEN);
				intent.putExtra("sentId", response.sentId);
				activity.startActivity(intent);
				activity.finish();
			} else {
				activity.showToast(CommonUtils.isBlank(response.message) ? activity.getString(R.string.connect_timeout) : response.message);
			}
			break;
		}
		default:
			break;
		}
	}
}
