/*
 * Dispatches network results and countdown ticks for LoginChangePassActivity and moves it through
 * its step flow on this handler's thread. Message 8 verifies the user and moves to step two.
 * Message 11 reports whether a verification code was sent, and message 12 binds the phone and
 * moves to step three. Message 100 refreshes the resend button from countdownSeconds. Failures in
 * cases 8, 11 and 12 reuse the activity's single errorDialog, setting its text before each show.
 */
package com.wellavan.base.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request2.AuthTokenResult;
import com.wellavan.base.login.request2.CodeMessageStrictResult;
import com.wellavan.base.login.request2.StatusResponse;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

class ChangePassHandler extends Handler {
	final LoginChangePassActivity activity;
	
	ChangePassHandler(LoginChangePassActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 8:
            activity.dismissAllDialogs();
            // msg.obj must be an AuthTokenResult; any other type throws ClassCastException here.
            AuthTokenResult checkUserResult = (AuthTokenResult) msg.obj;
            // isSuccess and code are checked separately. A false isSuccess shows the
            // connect_timeout text, while a success with a code other than "1" shows the server
            // message.
            if (checkUserResult.isSuccess()) {
                if ("1".equals(checkUserResult.code)) {//表示用户验证通过
                	// The auth code becomes the session token, and the typed password is saved
                	// under _loginPassword before the view swap.
                	LoginSettings.getInstance().setToken(
    						checkUserResult.authCode);
                    AppHelper.saveString(activity, "_loginPassword",
                            activity.password);
                    // Clearing the container first leaves changePassView as its only child, sized
                    // to fill it.
                    activity.container.removeAllViews();
                    activity.container.addView(activity.changePassView,
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                    activity.currentView = activity.stepTwoView;
                    activity.showStep(2);
                    activity.stepIndicator.setVisibility(View.INVISIBLE);
                    activity.dismissProgressDialog();
                } else {//用户验证失败
                    activity.dismissProgressDialog();
                    activity.errorDialog.setMessage(checkUserResult.message);
                    activity.errorDialog.show();
                }
            } else {
                activity.dismissProgressDialog();
                activity.errorDialog
                        .setMessage(activity.getString(com.welmerex.shennongke.client.R.string.connect_timeout));
                activity.errorDialog.show();
            }
            break;
        case 11:
            // Once the activity is finishing, the result is dropped and no dialog is touched.
            if (activity.isFinishing()) {
                break;
            }
            activity.dismissProgressDialog();
            activity.dismissAllDialogs();
            // msg.obj must be a CodeMessageStrictResult; the open dialogs are cleared before any
            // new one appears.
            CodeMessageStrictResult checkCodeResult = (CodeMessageStrictResult) msg.obj;
            if (checkCodeResult.isSuccess()) {
                String resultCode = checkCodeResult.code;
                if ("1".equals(resultCode)) {
                    // Code "1" means the code was sent. The dialog's ResendDialogListener gets
                    // this handler so it can reach the activity.
                    activity.confirmDialog = new ConfirmDialog(
                            activity,
                            activity.getString(com.welmerex.shennongke.client.R.string.res_msg_tip),
                            activity.getString(com.welmerex.shennongke.client.R.string.code_has_send),
                            ConfirmDialog.TWO_BUTTONS, new ResendDialogListener(this));
                    activity.confirmDialog.show();
                } else {
                    // Any other code is itself shown as the error text; a null or empty code falls
                    // back to connect_timeout.
                    String defaultMsg = resultCode;
                    if (defaultMsg == null || defaultMsg.length() == 0) {
                        defaultMsg = activity.getString(com.welmerex.shennongke.client.R.string.connect_timeout);
                    }
                    activity.errorDialog.setMessage(defaultMsg);
                    activity.errorDialog.show();
                }
            } else {
                activity.errorDialog
                        .setMessage(activity.getString(com.welmerex.shennongke.client.R.string.connect_timeout));
                activity.errorDialog.show();
            }
            break;
        case 12:
            activity.dismissAllDialogs();
            StatusResponse bindPhoneResult = (StatusResponse) msg.obj;
            if (bindPhoneResult.isSuccess()) {
                String resultCode = bindPhoneResult.code;
                if ("1".equals(resultCode)) { // check success
                    ArrayList<KeyValueItem> values = new ArrayList<KeyValueItem>();
                    // The bind flag and phone number are saved in one saveKeyValues call, using
                    // activity.phone as it stands when the result arrives.
                    values.add(new KeyValueItem(
                            "cuslogin_mydata_data_mobileBind",
                            Boolean.valueOf(true)));
                    values.add(new KeyValueItem(
                            "cuslogin_mydata_data_mobile",
                            activity.phone));
                    AppHelper.saveKeyValues(activity, values);
                    CustomerToast.showToast(
                            activity,
                            activity.getString(com.welmerex.shennongke.client.R.string.phone_certification_success));
                    // The container now holds only bindPhoneView, and the step indicator is hidden
                    // as in step two.
                    activity.container.removeAllViews();
                    activity.container.addView(activity.bindPhoneView,
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                    activity.showStep(3);
                    activity.currentView = activity.stepThreeView;
                    activity.stepIndicator.setVisibility(View.INVISIBLE);
                } else { // check Failure
                    // A null or empty server message falls back to phone_certification_failure.
                    String defaultMsg = bindPhoneResult.message;
                    if (defaultMsg == null || defaultMsg.length() == 0) {
                        defaultMsg = activity
                                .getString(com.welmerex.shennongke.client.R.string.phone_certification_failure);
                    }
                    activity.errorDialog.setMessage(defaultMsg);
                    activity.errorDialog.show();
                }
            } else {
                activity.errorDialog
                        .setMessage(activity.getString(com.welmerex.shennongke.client.R.string.connect_timeout));
                activity.errorDialog.show();
            }
            break;
        case 100: // countdown tick
            // CountdownTask decrements countdownSeconds before each message 100. Reaching 0
            // re-enables the button, restores the send-again text and starts a new cycle at 60
            // through startCountdown.
            if (activity.countdownSeconds == 0) {
                activity.resendButton.setEnabled(true);
                activity.resendButton.setText(activity.getString(com.welmerex.shennongke.client.R.string.login_send_again));
                activity.countdownSeconds = 60;
                activity.startCountdown();
            } else {
                // While counting, for example at countdownSeconds 45, the button stays disabled
                // and shows login_send_again_after_second formatted with "45".
                activity.resendButton.setEnabled(false);
                activity.resendButton.setText(String
                        .format(activity
                                        .getString(com.welmerex.shennongke.client.R.string.login_send_again_after_second),
                                activity.countdownSeconds + ""));
            }
            break;
        default:

        }
    }

}
