/*
 * Handles two replies for the BFHK save screen. Message 4097 loads the car information and
 * warehouse choices, and message 10 reports a save. For 4097, code 1 fills the car view and
 * warehouses, code 2 shows the no-car alert, and any other code or a failed transport shows the
 * error view. A successful save opens CXRecordsListHKActy and finishes this activity.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.chexiao.response.CommandRequest4097;
import com.wellavan.lightapp.chexiao.response.ResultResponse2;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.view.CustomerToast;

class CXSaveBFHKHandler extends Handler {

	final CXSaveBFHKActivity activity;

	CXSaveBFHKHandler(CXSaveBFHKActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs before the switch, so the progress dialog closes for every message, including
		// unknown what values.
		activity.dismissProgressDialog();
		super.handleMessage(msg);
		switch (msg.what) {
			case 4097 :
				// Both views are hidden first, so each branch below shows at most one of them.
				activity.alertView.setVisibility(View.GONE);
				activity.errorView.setVisibility(View.GONE);
				activity.commandResponse = (CommandRequest4097) msg.obj;
				if (activity.commandResponse != null
						&& activity.commandResponse.isSuccess()) {
					if ("1".equals(activity.commandResponse.code)) {
						// The approval notice has no button listener and is not waited on, so the
						// car content and warehouses load straight after.
						if (activity.commandResponse.needApproval) {
							new ConfirmDialog(activity.mContext, "",
									activity.commandResponse.content
											+ activity
													.getString(R.string.unapproval_apply),
									ConfirmDialog.TYPE_CONFIRM, null).show();
						}
						activity.carInfoView
								.setContent(activity.commandResponse.content);
						activity.loadWarehouses(activity.commandResponse.warehouses);
					} else if ("2".equals(activity.commandResponse.code)) {
						activity.alertView.setVisibility(View.VISIBLE);
						activity.errorView.setVisibility(View.GONE);
						activity.alertView
								.setText(activity
										.getString(R.string.chexiao_no_car_alert));
					} else {
						activity.alertView.setVisibility(View.GONE);
						activity.errorView.setVisibility(View.VISIBLE);
						activity.errorView
								.showError(activity.commandResponse.errorCode);
					}
				} else {
					activity.alertView.setVisibility(View.GONE);
					activity.errorView.setVisibility(View.VISIBLE);
					// A null response leaves the error view showing without an error code.
					if (activity.commandResponse != null) {
						activity.errorView
								.showError(activity.commandResponse.errorCode);
					}
				}
				break;
			case 10:
				activity.saveResult = (ResultResponse2) msg.obj;
				if (activity.saveResult != null && activity.saveResult.isSuccess()) {
					if ("1".equals(activity.saveResult.code)) {
						String tips = TextUtils.isEmpty(activity.saveResult.message)
								? activity.getString(R.string.save_success)
								: activity.saveResult.message;
						CustomerToast.showToastWithDuration(activity.mContext, tips, Toast.LENGTH_LONG);
						// Car data reloads with a null callback, so nothing here waits for it.
						CarSaleHelper.loadCarData(null);
						Intent intent = new Intent(activity.mContext,
								CXRecordsListHKActy.class);
						activity.mContext.startActivity(intent);
						// Finishing after starting the list screen removes this screen from the
						// back stack.
						activity.finish();
					} else {
						String tips = TextUtils.isEmpty(activity.saveResult.message)
								? activity.getString(R.string.save_failure)
										: activity.saveResult.message;
								CustomerToast.showToastWithDuration(activity.mContext, tips, Toast.LENGTH_LONG);
					}
				} else if (activity.saveResult != null){
					// A failed transport with a result object shows the network error toast. A
					// null result shows nothing.
					CustomerToast.showNetErrorWithDuration(activity.mContext, activity.saveResult.errorCode);
				}
				break;
			default :
				break;
		}
	}
}
