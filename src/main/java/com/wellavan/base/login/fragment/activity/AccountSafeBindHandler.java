/*
 * Receives bind-flow network results on the main thread and turns them into screen changes on
 * AccountSafeBindActivity. Message 11 carries the code-request result and message 13 the bind
 * result. Each branch reads the shared step field and then calls updateView to redraw, and every
 * failure path re-enables the button that was pressed, so the user can retry.
 */
package com.wellavan.base.login.fragment.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.request2.CodeMessageStrictResult;
import com.wellavan.base.login.request2.ConfirmResponse;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

class AccountSafeBindHandler extends Handler {

	final AccountSafeBindActivity activity;

	AccountSafeBindHandler(AccountSafeBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The progress dialog is closed for every message, before its code is checked, so it never
		// stays up even for message codes not handled below.
		activity.dismissProgressDialog();
		switch (msg.what) {
		// An isSuccess response with code "1" moves the flow to step 2, the code-entry stage; any
		// other code is shown as a toast and the send button is unlocked again.
		case 11:
			CodeMessageStrictResult result = (CodeMessageStrictResult) msg.obj;
			if(result.isSuccess()){
				if("1".equals(result.code)){
					activity.step = 2;
					activity.updateView();
				} else {
					CustomerToast.showToast(activity, result.code);
					activity.sendCodeButton.setEnabled(true);
				}
			} else {
				// When isSuccess is false, the toast shows resultCode instead of code.
				CustomerToast.showToast(activity, result.resultCode);
				activity.sendCodeButton.setEnabled(true);
			}
			break;
		// On a "1" code the bind result is saved locally, the flow returns to step 0, and the
		// inputs are reset; otherwise only the bind button is unlocked.
		case 13:
			ConfirmResponse response = (ConfirmResponse) msg.obj;
			if(response.isSuccess()){
				if("1".equals(response.code)){
					CustomerToast.showToast(activity, activity.getString(R.string.binding_success));
					ArrayList<KeyValueItem> KValues = new ArrayList<KeyValueItem>();
					KValues.add(new KeyValueItem(
							"cuslogin_mydata_data_mobileBind", true));
					KValues.add(new KeyValueItem(
							"cuslogin_mydata_data_mobile", activity.phoneNumber));
					// Stores the bound flag and the bound number as key-values, so other screens
					// reading these keys see the new binding.
					AppHelper.saveKeyValues(activity, KValues);
					activity.step = 0;
					// The cached report data is cleared through DailyReportUtil right after the
					// account data changes, before the view is redrawn.
					DailyReportUtil.clearCacheIfUserChanged(activity);
					activity.updateView();
					if(activity.boundPhoneView != null){
						String boundPhone = activity.phoneNumber;
						// Numbers of 11 or more characters are masked as the first three, four
						// asterisks and the last four; for example "12345678901" becomes
						// "123****8901", while shorter numbers are shown unchanged.
						if(!TextUtils.isEmpty(boundPhone) && boundPhone.length() >= 11){
							boundPhone = boundPhone.substring(0, 3) + "****" + boundPhone.substring(boundPhone.length() - 4, boundPhone.length());
						}
						activity.boundPhoneView.setText(boundPhone);
					}
					if(activity.phoneInput != null){
						activity.phoneInput.setText("");
					}
					activity.sendCodeButton.setEnabled(true);
					if(activity.codeInput != null){
						activity.codeInput.setText("");
					}
					activity.bindButton.setEnabled(true);
				} else {
					String msg1 = response.message;
					// A null or empty server message falls back to the binding_failure string, so
					// the toast is never blank.
					if (msg1 == null || msg1.length() == 0) {
						msg1 = activity.getString(R.string.binding_failure);
					}
					CustomerToast.showToast(activity, msg1);
					activity.bindButton.setEnabled(true);
				}
			} else {
				CustomerToast.showToast(activity, response.resultCode);
				activity.bindButton.setEnabled(true);
			}
			break;
		}
	}

}
