/*
 * Handles the ship-detail response on the main thread. It closes the progress dialog, and when the
 * response succeeded with code "1" and ship info, it stores that info and draws the header and
 * detail.
 */
package com.wellavan.lightapp.order;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.order.net.response.OrderShipRequest;

class FaHuoDanDetailHandler extends Handler {
	final FaHuoDanDetailActivity activity;

	FaHuoDanDetailHandler(final FaHuoDanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1027:{
			activity.dismissProgressDialog();
			OrderShipRequest resp = (OrderShipRequest)msg.obj;
			if(resp.isSuccess() && (resp.code != null) && ("1".equals(resp.code)) && (resp.shipInfo != null)){
				activity.shipInfo = resp.shipInfo;
				activity.showHeader();
				activity.showDetail();
			} else {
				// Any other outcome shows the error dialog, using the server message or the
				// timeout text when that message is blank.
				String errmsg = resp.message;
				// 请求失败时给errmsg赋予默认提示
				if (CommonUtils.isBlank(errmsg)) {
					errmsg = activity.getString(R.string.connect_timeout);
				}
				activity.errorDialog.setMessage(errmsg);
				activity.errorDialog.show();
			}
		}
		break;
		}

	};
}
