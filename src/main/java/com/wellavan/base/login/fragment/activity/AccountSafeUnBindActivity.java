/*
 * Binds a phone number to an account that has none. Separate listener classes handle the buttons,
 * the country views and phone input. requestCode keeps the number and sends a code request, and
 * submitUnbind sends that number with the typed code. Both replies come back to the handler built
 * in onCreate: message 11 for the code send, message 13 for the bind. A successful bind saves the
 * bound flag and number locally and returns RESULT_OK.
 */
package com.wellavan.base.login.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.mainview.LoginInputView;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.BindMobileRequest;
import com.wellavan.base.login.request2.CodeMessageStrictResult;
import com.wellavan.base.login.request2.ConfirmResponse;
import com.wellavan.base.login.request2.SendCodeRequest;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

/**
 * 账号安全（未绑定手机）：输入手机号获取验证码，确认手机号后绑定
 */
public class AccountSafeUnBindActivity extends WqBaseActivity {
	TextView countryCodeView;
	LoginInputView phoneInput;
	EditText codeInput;
	Button sendCodeButton;
	Button submitButton;
	ConfirmDialog confirmDialog;
	Handler handler;

	/**
	 * The number a code was last requested for; null until then, which submitUnbind treats as not
	 * ready.
	 */
	private String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.login_account_unbind);
		countryCodeView = (TextView) findViewById(R.id.account_unbind_country);
		phoneInput = (LoginInputView) findViewById(R.id.account_unbind_phone);
		phoneInput.setup(R.drawable.login_icon_phone, getString(R.string.login_hint_phone), false, true);
		codeInput = (EditText) findViewById(R.id.account_unbind_code);
		sendCodeButton = (Button) findViewById(R.id.account_unbind_send);
		submitButton = (Button) findViewById(R.id.account_unbind_submit);
		countryCodeView.setOnClickListener(new AccountSafeUnBindCountryClickListener(this));
		findViewById(R.id.account_unbind_country_pick).setOnClickListener(new AccountSafeUnBindCountryPickClickListener(this));
		phoneInput.getEditText().addTextChangedListener(new AccountSafeUnBindPhoneTextWatcher(this));
		sendCodeButton.setOnClickListener(new AccountSafeUnBindClickListener(this));
		submitButton.setOnClickListener(new AccountSafeUnBindConfirmClickListener(this));
		findViewById(R.id.account_unbind_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		disableButton();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Dismissed first for every message, including any what value that isn't handled.
				dismissProgressDialog();
				if (msg.what == 11) {
					// Message 11 is the reply to the SendCodeRequest tagged 11 in requestCode.
					CodeMessageStrictResult result = (CodeMessageStrictResult) msg.obj;
					// Re-enabled whatever the outcome, so another code can be requested.
					sendCodeButton.setEnabled(true);
					if (!result.isSuccess()) {
						CustomerToast.showToast(mContext, LoginUtils.getErrorMessage(result.resultCode));
					} else if ("1".equals(result.code)) {
						CustomerToast.showToast(mContext, getString(R.string.code_has_send));
					} else {
						CustomerToast.showToast(mContext, result.code);
					}
				} else if (msg.what == 13) {
					// Message 13 is the reply to the BindMobileRequest tagged 13 in submitUnbind.
					ConfirmResponse response = (ConfirmResponse) msg.obj;
					submitButton.setEnabled(true);
					if (!response.isSuccess()) {
						CustomerToast.showToast(mContext, LoginUtils.getErrorMessage(response.resultCode));
					} else if ("1".equals(response.code)) {
						CustomerToast.showToast(mContext, getString(R.string.binding_success));
						// The bound flag and number are saved together; AccountSafeBindActivity
						// reads and masks the number from the same mobile key.
						ArrayList<KeyValueItem> values = new ArrayList<KeyValueItem>();
						values.add(new KeyValueItem("cuslogin_mydata_data_mobileBind", true));
						values.add(new KeyValueItem("cuslogin_mydata_data_mobile", phoneNumber));
						AppHelper.saveKeyValues(mContext, values);
						// RESULT_OK tells the caller that the binding changed before this screen
						// closes.
						setResult(RESULT_OK);
						back();
					} else {
						// A blank server message falls back to the generic failure text.
						CustomerToast.showToast(mContext, TextUtils.isEmpty(response.message)
								? getString(R.string.binding_failure) : response.message);
					}
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 3100 that carries data updates the prefix shown before the
		// number.
		if (requestCode == 3100 && resultCode == RESULT_OK && data != null) {
			countryCodeView.setText("+" + data.getStringExtra("code"));
		}
	}

	final void enableButton() {
		sendCodeButton.setEnabled(true);
	}

	final void disableButton() {
		sendCodeButton.setEnabled(false);
	}

	final void requestCode() {
		phoneNumber = phoneInput.getText();
		sendCodeButton.setEnabled(false);
		showProgressDialog(getString(R.string.sending_msg));
		// The shown "+" is stripped so only the country code digits are sent.
		new RequestThread(handler, new SendCodeRequest(11, phoneNumber,
				countryCodeView.getText().toString().replace("+", ""), 1, "bind")).start();
	}

	/** 提交绑定 */
	final void submitUnbind() {
		String code = codeInput.getText().toString().trim();
		// A code that was never requested and an empty code both show the same empty-code toast.
		if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
			CustomerToast.showToast(this, getString(R.string.login_empty_code));
			return;
		}
		// Stays disabled until message 13 arrives, where it is re-enabled.
		submitButton.setEnabled(false);
		showProgressDialog(getString(R.string.login_submitting));
		new RequestThread(handler, new BindMobileRequest(13, phoneNumber,
				countryCodeView.getText().toString().replace("+", ""), code)).start();
	}
}
