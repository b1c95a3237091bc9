/*
 * Handles the password-change result on the main thread. For message 8 with code "1" it saves the
 * new password and token and leaves the screen; any other outcome only shows a toast.
 */
package com.wellavan.base.login.fragment.activity;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.request2.AuthTokenResult;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.view.CustomerToast;

class AccountSafeModifyPassHandler extends Handler {
	
	final AccountSafeModifyPassActivity activity;
	
	AccountSafeModifyPassHandler(AccountSafeModifyPassActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The submit state is reset and the progress dialog closed before the switch, so the user
		// can submit again whatever message code arrives.
		activity.resetSubmitState();
		activity.dismissProgressDialog();
		switch (msg.what) {
		case 8:
			AuthTokenResult updatePasswordResponse = (AuthTokenResult) msg.obj;
			if (updatePasswordResponse.isSuccess()) {
				if ("1".equals(updatePasswordResponse.code)) {
					CustomerToast.showToast(activity.context,activity.getString(R.string.modify_success_1));
					// The saved password is read back from passwordInput rather than from the
					// response, and the new authCode replaces the stored login token before back()
					// closes the screen.
					AppHelper.saveString(activity.context, "_loginPassword", activity.passwordInput.getText().toString());
					LoginSettings.getInstance()
							.setToken(updatePasswordResponse.authCode);
					activity.back();
				} else {
					String msg1 = updatePasswordResponse.message;
					// A null or empty message falls back to the connect_timeout string, so the
					// toast is never blank.
					if (msg1 == null || msg1.length() == 0) {
						msg1 = activity.getString(R.string.connect_timeout);
					}

					CustomerToast.showToast(activity.context, msg1);
				}
			} else {

				// When isSuccess is false, only resultCode is shown and the screen stays open.
				CustomerToast.showToast(activity.context,updatePasswordResponse.resultCode);
			}
			break;
		}
	}

}
