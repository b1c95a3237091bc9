package com.wellavan.lightapp.order;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.event.EventType;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.order.net.response.OrderCancelRequest;
import com.wellavan.lightapp.order.net.response.OrderDetailParser;
import com.wellavan.lightapp.order.net.response.OrderDetailResult;
import com.wellavan.lightapp.order.net.response.OrderListResult;
import com.wellavan.lightapp.order.net.response.OrderPayRequest;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * Results for the detail screen: 1009 confirm, 1010 cancel, 1024 delete, 1026 reconfirm, 1022
 * load. Each handled code dismisses the progress dialog; other codes leave it showing.
 */
class OrderDetailHandler extends Handler {

	final OrderDetailActivity detailActivity;
	
	OrderDetailHandler(OrderDetailActivity activity) {

		this.detailActivity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		String errorCode = "";
		switch (msg.what) {
		case 1009:
			detailActivity.dismissProgressDialog();
			OrderListResult r3 = (OrderListResult) msg.obj;
			errorCode = r3.message;
			// A blank server message falls back to the connect-timeout text, so the failure toast
			// always has text.
			if (CommonUtils.isBlank(errorCode)){
				errorCode = detailActivity
						.getString(R.string.connect_timeout);
			}

			// When the request itself fails, errorType is shown instead of the message. Only
			// responseCode "1" counts as accepted.
			if (r3.isSuccess()) {
				if ("1".equals(r3.responseCode)) {
					String succeedMsg = detailActivity
							.getString(R.string.order_confirm_succeed);
					CustomerToast.showToastWithDuration(detailActivity.mContext, succeedMsg, 0);
					// The order list reinitialises before this screen closes via back().
					EventBus.getInstance().post("reinit_activity",
							null, OrderListActivity.class);
					detailActivity.back();
				} else {
					CustomerToast.showToastWithDuration(detailActivity.mContext, errorCode, 0);
				}
			} else {
				CustomerToast.showToast(detailActivity.mContext, r3.errorType);
			}
			break;
		case 1010:
			detailActivity.dismissProgressDialog();
			OrderDetailResult r2 = (OrderDetailResult) msg.obj;
			errorCode = r2.message;
			if (CommonUtils.isBlank(errorCode))
				errorCode = detailActivity
						.getString(R.string.connect_timeout);
			if (r2.isSuccess()) {
				// A null responseCode gets the same message toast as any code other than "1".
				if (r2.responseCode != null) {
					if ("1".equals(r2.responseCode)) {
						String succeedMsg = detailActivity
								.getString(R.string.order_cancle_succeed);
						CustomerToast.showToastWithDuration(detailActivity.mContext, succeedMsg, 0);
						EventBus.getInstance().post("reinit_activity",
								null, OrderListActivity.class);
						detailActivity.back();
					} else {
						CustomerToast.showToastWithDuration(detailActivity.mContext, errorCode, 0);
					}
				} else {
					CustomerToast.showToastWithDuration(detailActivity.mContext, errorCode, 0);
				}
			} else {
				CustomerToast.showToast(detailActivity.mContext, r2.errorType);
			}
			break;
		case 1024:
			detailActivity.dismissProgressDialog();
			OrderCancelRequest r4 = (OrderCancelRequest) msg.obj;
			errorCode = r4.message;
			if (CommonUtils.isBlank(errorCode)){
				errorCode = detailActivity
						.getString(R.string.connect_timeout);
			}

			if (r4.isSuccess()) {
				if (r4.responseCode != null) {
					if ("1".equals(r4.responseCode)) {
						
						// Delete also notifies ORDER data listeners, besides reinitialising the
						// order list.
						EventBus.getInstance().post(EventType.ORDER);
						EventBus.getInstance().post("reinit_activity",
								null, OrderListActivity.class);
						
						CustomerToast.showToastWithDuration(detailActivity.mContext, detailActivity.getString(R.string.delete_success), 0);
						detailActivity.back();
					} else {
						CustomerToast.showToastWithDuration(detailActivity.mContext, errorCode, 0);
					}
				} else {
					CustomerToast.showToastWithDuration(detailActivity.mContext, errorCode, 0);
				}
			} else {
				CustomerToast.showToast(detailActivity.mContext, r4.errorType);
			}
			break;
		case 1026:
			detailActivity.dismissProgressDialog();

			OrderPayRequest r5 = (OrderPayRequest) msg.obj;
			errorCode = r5.message;
			if (CommonUtils.isBlank(errorCode)){
				errorCode = detailActivity
						.getString(R.string.connect_timeout);
			}
			if (r5.isSuccess()) {
				if (r5.responseCode != null) {
					if ("1".equals(r5.responseCode)) {

						CustomerToast.showToastWithDuration(detailActivity.mContext, detailActivity
								.getString(R.string.order_reconfirm_succeed), 0);
						EventBus.getInstance().post("reinit_activity",
								null, OrderListActivity.class);
						detailActivity.back();
					} else {
						CustomerToast.showToastWithDuration(detailActivity.mContext, errorCode, 0);
					}
				} else {
					CustomerToast.showToastWithDuration(detailActivity.mContext, errorCode, 0);
				}
			} else {
				CustomerToast.showToast(detailActivity.mContext, r5.errorType);
			}
			break;
		case 1022:
			detailActivity.dismissProgressDialog();
			OrderDetailParser r = (OrderDetailParser) msg.obj;
			errorCode = r.message;
			if (CommonUtils.isBlank(errorCode)){
				errorCode = detailActivity
						.getString(R.string.connect_timeout);
			}
			// The detail is applied only when it is accepted and non-null. Any other result shows
			// the error dialog, with no toast.
			if (r.isSuccess() && r.responseCode!=null && "1".equals(r.responseCode)
					&& r.orderDetail != null) {
				detailActivity.orderDetail = r.orderDetail;
				detailActivity.refreshViews();
				detailActivity.updateMenu();
			} else {
				detailActivity.errorDialog.setMessage(errorCode);
				detailActivity.errorDialog.show();
			}
			break;
		}
	}

	
}
