/*
 * Handles the sent-note reply for DMSFHDOrderDetailActivity; any other message code is dropped
 * once the dialog is dismissed. A reply with data is stored in activity.detail before initViews
 * and bindListeners read it. A failed or empty reply shows confirmDialog, unless the activity is
 * closing.
 */
package com.wellavan.lightapp.dms.fahuodanqueren;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.dms.fahuodanqueren.net.entity.FhdSentDetailRequest;

/** The confirmed delivery note: shown, or the failure dialog. */
class SentHandler extends Handler {
	final DMSFHDOrderDetailActivity activity;

	SentHandler(DMSFHDOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		if (msg.what != FhdSentDetailRequest.CODE) {
			return;
		}
		FhdSentDetailRequest.Response response = (FhdSentDetailRequest.Response) msg.obj;
		if (response.isSuccess() && response.data != null) {
			activity.detail = response.data;
			activity.initViews();
			activity.bindListeners();
		} else if (!activity.isFinishing()) {
			activity.confirmDialog.show();
		}
	}
}
