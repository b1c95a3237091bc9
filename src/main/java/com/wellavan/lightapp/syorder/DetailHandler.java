/*
 * Receives results of the detail screen's order requests on the handler's thread and updates the
 * activity. The message's what selects the request and its obj is cast to the matching response:
 * 1009 ConfirmOrderResponse, 1010 CancelOrderResponse, 1022 GetOneOrderResponse, 1024
 * DeleteOrderResponse. Every branch first hides the progress dialog, then checks transport success
 * and then the response code before acting.
 */
package com.wellavan.lightapp.syorder;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.event.EventType;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.syorder.request.command.CancelOrderResponse;
import com.wellavan.lightapp.syorder.request.command.ConfirmOrderResponse;
import com.wellavan.lightapp.syorder.request.command.DeleteOrderResponse;
import com.wellavan.lightapp.syorder.request.command.GetOneOrderResponse;
import com.wellavan.lightapp.view.CustomerToast;

class DetailHandler extends Handler {
	final SyOrderDetailActivity activity;

	DetailHandler(SyOrderDetailActivity context) {
		activity = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

		case 1009: // 确认订单

			activity.dismissProgressDialog();
			ConfirmOrderResponse response = (ConfirmOrderResponse) msg.obj;

			if (response.isSuccess()) {
				String message = response.resultMessage;

				// A successful transport is not enough: only code "1" counts as done, and any
				// other code shows the server message instead.
				if (response.code != null
						&& "1".equals(response.code)) {
					
					CustomerToast.showToastWithDuration(activity,
							activity.getString(R.string.order_confirm_succeed),
							Toast.LENGTH_SHORT);
					// Posts reinit_activity to SyOrderListActivity so the list screen
					// reinitialises, then closes this screen.
					EventBus.getInstance().post(
							"reinit_activity", null,
							SyOrderListActivity.class);
					activity.back();
				} else {
					// A blank server message falls back to the connection-timeout string, so the
					// toast is never empty.
					if (CommonUtils.isBlank(message)) {
						message = activity.getString(R.string.connect_timeout);
					}
					CustomerToast.showToastWithDuration(activity, message,
							Toast.LENGTH_SHORT);
				}
			} else {
				// On transport failure the toast is built from resultCode rather than from a
				// message.
				CustomerToast.showToast(activity, response.resultCode);
			}
			break;

		case 1010: // 打回订单

			activity.dismissProgressDialog();
			CancelOrderResponse resultCancel = (CancelOrderResponse) msg.obj;

			// Same flow as the 1009 branch, but with the cancel success string.
			if (resultCancel.isSuccess()) {
				String message = resultCancel.resultMessage;
				if (resultCancel.code != null
						&& "1".equals(resultCancel.code)) {
					CustomerToast.showToastWithDuration(activity, activity
							.getString(R.string.order_cancle_succeed),
							Toast.LENGTH_SHORT);
					EventBus.getInstance().post(
							"reinit_activity", null,
							SyOrderListActivity.class);
					activity.back();
				} else {
					if (CommonUtils.isBlank(message)) {
						message = activity.getString(R.string.connect_timeout);
					}
					CustomerToast.showToastWithDuration(activity, message,
							Toast.LENGTH_SHORT);
				}
			} else {
				CustomerToast.showToast(activity, resultCancel.resultCode);
			}
			break;
		case 1022: // 获取单个订单
			activity.dismissProgressDialog();
			GetOneOrderResponse res = (GetOneOrderResponse) msg.obj;
			
			if (res.isSuccess()) {
				if (res.code != null
						&& "1".equals(res.code)) {
					// A code "1" reply with no order shows the error dialog with a fixed message.
					// Other failures show the dialog with whatever message it already holds.
					if (res.oneOrder != null) {
						activity.order = res.oneOrder;//获取订单详情
						if (activity.order == null) {
							activity.errorDialog.show();
						} else {
							// Rendering happens only after activity.order has been replaced with
							// the fetched order.
							activity.renderOrder();
							activity.renderProducts();
						}
					} else {
						activity.errorDialog.setMessage("获取订单数据失败");
						activity.errorDialog.show();
					}
				} else {
					activity.errorDialog.show();
				}

			} else {
				activity.errorDialog.show();
			}
			break;
		case 1024: // 删除订单
			activity.dismissProgressDialog();
			DeleteOrderResponse deleteOrdersResponse = (DeleteOrderResponse) msg.obj;
			
			
			if (deleteOrdersResponse.isSuccess()) {
				
				if (deleteOrdersResponse.code != null
						&& "1".equals(deleteOrdersResponse.code)) {
					
					// 刷新订单列表数据
					EventBus.getInstance().post("reinit_activity", null, SyOrderListActivity.class);
					
					// Besides posting the list reload, a delete also clears the SYORDER module's
					// events from the bus before leaving the screen.
					EventBus.getInstance().clearModule(EventType.SYORDER);
					CustomerToast.showToastWithDuration(activity, "删除成功!", Toast.LENGTH_SHORT);
					activity.back();
				}else{
					// Unlike confirm and cancel, a delete reply with a code other than "1" shows
					// resultMessage as it is, with no timeout fallback.
					CustomerToast.showToastWithDuration(activity, deleteOrdersResponse.resultMessage, Toast.LENGTH_SHORT);
				}
				
			} else {
				CustomerToast.showToast(activity, deleteOrdersResponse.resultCode);
			}

			break;
		}
	}
}
