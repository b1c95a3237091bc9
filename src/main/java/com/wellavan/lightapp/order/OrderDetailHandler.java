/*
 * Processes server replies for the order detail screen by code: confirm, cancel, delete, reconfirm
 * and detail load. Each case dismisses the progress dialog, casts msg.obj to its response type and
 * uses the server message, or a connect-timeout string if blank. An action with responseCode "1"
 * shows a toast, reinitialises the order list and leaves the screen. Other results show the error
 * text, or the error type if the request failed outright. A detail load either fills the
 * activity's orderDetail or shows the error dialog.
 */
package com.wellavan.lightapp.order;

import android.os.Handler;
import android.os.Message;

import android.widget.Toast;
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

class OrderDetailHandler extends Handler {

	final OrderDetailActivity detailActivity;
	
	OrderDetailHandler(OrderDetailActivity activity) {

		this.detailActivity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		// Each handled case overwrites errorMessage before using it.
		String errorMessage = "";
		switch (msg.what) {
		// Order confirmation result.
		case 1009:
			detailActivity.dismissProgressDialog();
			OrderListResult confirmResult = (OrderListResult) msg.obj;
			errorMessage = confirmResult.message;
			if (CommonUtils.isBlank(errorMessage)){
				errorMessage = detailActivity
						.getString(R.string.connect_timeout);
			}

			if (confirmResult.isSuccess()) {
				if ("1".equals(confirmResult.responseCode)) {
					String succeedMsg = detailActivity
							.getString(R.string.order_confirm_succeed);
					CustomerToast.showToastWithDuration(detailActivity.mContext, succeedMsg, Toast.LENGTH_SHORT);
					EventBus.getInstance().post("reinit_activity",
							null, OrderListActivity.class);
					detailActivity.back();
				} else {
					CustomerToast.showToastWithDuration(detailActivity.mContext, errorMessage, Toast.LENGTH_SHORT);
				}
			} else {
				// When isSuccess is false, the toast is built from errorType instead of the server
				// message.
				CustomerToast.showToast(detailActivity.mContext, confirmResult.errorType);
			}
			break;
		// Order cancellation result; a null responseCode shows the same error text as a non-"1"
		// code.
		case 1010:
			detailActivity.dismissProgressDialog();
			OrderDetailResult cancelResult = (OrderDetailResult) msg.obj;
			errorMessage = cancelResult.message;
			if (CommonUtils.isBlank(errorMessage))
				errorMessage = detailActivity
						.getString(R.string.connect_timeout);
			if (cancelResult.isSuccess()) {
				if (cancelResult.responseCode != null) {
					if ("1".equals(cancelResult.responseCode)) {
						String succeedMsg = detailActivity
								.getString(R.string.order_cancle_succeed);
						CustomerToast.showToastWithDuration(detailActivity.mContext, succeedMsg, Toast.LENGTH_SHORT);
						EventBus.getInstance().post("reinit_activity",
								null, OrderListActivity.class);
						detailActivity.back();
					} else {
						CustomerToast.showToastWithDuration(detailActivity.mContext, errorMessage, Toast.LENGTH_SHORT);
					}
				} else {
					CustomerToast.showToastWithDuration(detailActivity.mContext, errorMessage, Toast.LENGTH_SHORT);
				}
			} else {
				CustomerToast.showToast(detailActivity.mContext, cancelResult.errorType);
			}
			break;
		// Order deletion result. On success it also posts EventType.ORDER, in addition to
		// reinitialising the order list.
		case 1024:
			detailActivity.dismissProgressDialog();
			OrderCancelRequest deleteResult = (OrderCancelRequest) msg.obj;
			errorMessage = deleteResult.message;
			if (CommonUtils.isBlank(errorMessage)){
				errorMessage = detailActivity
						.getString(R.string.connect_timeout);
			}

			if (deleteResult.isSuccess()) {
				if (deleteResult.responseCode != null) {
					if ("1".equals(deleteResult.responseCode)) {
						
						EventBus.getInstance().post(EventType.ORDER);
						EventBus.getInstance().post("reinit_activity",
								null, OrderListActivity.class);
						
						CustomerToast.showToastWithDuration(detailActivity.mContext, detailActivity.getString(R.string.delete_success), Toast.LENGTH_SHORT);
						detailActivity.back();
					} else {
						CustomerToast.showToastWithDuration(detailActivity.mContext, errorMessage, Toast.LENGTH_SHORT);
					}
				} else {
					CustomerToast.showToastWithDuration(detailActivity.mContext, errorMessage, Toast.LENGTH_SHORT);
				}
			} else {
				CustomerToast.showToast(detailActivity.mContext, deleteResult.errorType);
			}
			break;
		// Order reconfirmation result, handled in the same way as cancellation.
		case 1026:
			detailActivity.dismissProgressDialog();

			OrderPayRequest reconfirmResult = (OrderPayRequest) msg.obj;
			errorMessage = reconfirmResult.message;
			if (CommonUtils.isBlank(errorMessage)){
				errorMessage = detailActivity
						.getString(R.string.connect_timeout);
			}
			if (reconfirmResult.isSuccess()) {
				if (reconfirmResult.responseCode != null) {
					if ("1".equals(reconfirmResult.responseCode)) {

						CustomerToast.showToastWithDuration(detailActivity.mContext, detailActivity
								.getString(R.string.order_reconfirm_succeed), Toast.LENGTH_SHORT);
						EventBus.getInstance().post("reinit_activity",
								null, OrderListActivity.class);
						detailActivity.back();
					} else {
						CustomerToast.showToastWithDuration(detailActivity.mContext, errorMessage, Toast.LENGTH_SHORT);
					}
				} else {
					CustomerToast.showToastWithDuration(detailActivity.mContext, errorMessage, Toast.LENGTH_SHORT);
				}
			} else {
				CustomerToast.showToast(detailActivity.mContext, reconfirmResult.errorType);
			}
			break;
		// Order detail load. All four conditions must hold, so a success with a null orderDetail
		// still goes to the error dialog.
		case 1022:
			detailActivity.dismissProgressDialog();
			OrderDetailParser detailResult = (OrderDetailParser) msg.obj;
			errorMessage = detailResult.message;
			if (CommonUtils.isBlank(errorMessage)){
				errorMessage = detailActivity
						.getString(R.string.connect_timeout);
			}
			if (detailResult.isSuccess() && detailResult.responseCode!=null && "1".equals(detailResult.responseCode)
					&& detailResult.orderDetail != null) {
				// orderDetail is assigned before the refresh calls so that they run against the
				// new detail.
				detailActivity.orderDetail = detailResult.orderDetail;
				detailActivity.refreshViews();
				detailActivity.updateMenu();
			} else {
				// The shared error dialog gets its message set before it is shown.
				detailActivity.errorDialog.setMessage(errorMessage);
				detailActivity.errorDialog.show();
			}
			break;
		}
	}

	
}
