/*
 * Lets a user with a bound phone change it, in three steps shown one at a time. step selects which
 * of the three views updateView shows, and back walks step down before it leaves the screen.
 * requestCode sends a verification code to the entered number with the chosen country code, and
 * submitBind sends that number with the typed code; both replies go to AccountSafeBindHandler.
 * Separate listener classes are wired to each button and to changes in the phone input.
 */
package com.wellavan.base.login.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginInputView;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.BindMobileRequest;
import com.wellavan.base.login.request2.SendCodeRequest;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 账号安全（已绑定手机）：step 0 显示已绑定的手机号，step 1 输入新手机号获取验证码，step 2 输入验证码后更换绑定
 */
public class AccountSafeBindActivity extends WqBaseActivity {
	/**
	 * Expected to be 0, 1 or 2; any other value would hide all three step views.
	 */
	int step = 0;
	TextView boundPhoneView;
	TextView countryCodeView;
	LoginInputView phoneInput;
	EditText codeInput;
	Button sendCodeButton;
	Button bindButton;
	ConfirmDialog confirmDialog;
	/**
	 * Set when a code is requested and reused on submit, so the bind goes to the number the code
	 * was sent to, even if the input was edited since.
	 */
	String phoneNumber;
	Handler handler;

	private View stepZeroView;
	private View stepOneView;
	private View stepTwoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.login_account_bind);
		stepZeroView = findViewById(R.id.account_bind_step0);
		stepOneView = findViewById(R.id.account_bind_step1);
		stepTwoView = findViewById(R.id.account_bind_step2);
		boundPhoneView = (TextView) findViewById(R.id.account_bind_phone_bound);
		countryCodeView = (TextView) findViewById(R.id.account_bind_country);
		phoneInput = (LoginInputView) findViewById(R.id.account_bind_phone);
		phoneInput.setup(R.drawable.login_icon_phone, getString(R.string.login_hint_phone), false, true);
		codeInput = (EditText) findViewById(R.id.account_bind_code);
		sendCodeButton = (Button) findViewById(R.id.account_bind_send);
		bindButton = (Button) findViewById(R.id.account_bind_submit);
		findViewById(R.id.account_bind_start).setOnClickListener(new AccountSafeBindStartClickListener(this));
		countryCodeView.setOnClickListener(new AccountSafeBindCountryClickListener(this));
		findViewById(R.id.account_bind_country_pick).setOnClickListener(new AccountSafeBindCountryPickClickListener(this));
		phoneInput.getEditText().addTextChangedListener(new AccountSafeBindPhoneTextWatcher(this));
		sendCodeButton.setOnClickListener(new AccountSafeBindCodeClickListener(this));
		bindButton.setOnClickListener(new AccountSafeBindConfirmClickListener(this));
		findViewById(R.id.account_bind_refresh).setOnClickListener(new AccountSafeBindRefreshClickListener(this));
		findViewById(R.id.account_bind_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		handler = new AccountSafeBindHandler(this);

		String phone = AppHelper.getString2(this, "cuslogin_mydata_data_mobile", "");
		// Numbers of 11 or more characters are masked to the first 3 and last 4, e.g.
		// "13812345678" becomes "138****5678"; shorter values are shown as stored.
		if (phone.length() >= 11) {
			phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
		}
		boundPhoneView.setText(phone);
		// The send button starts disabled; enableButton and disableButton let other code switch
		// it.
		disableButton();
		updateView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 3100 that carries data updates the prefix, e.g. an extra
		// code of "86" shows as "+86".
		if (requestCode == 3100 && resultCode == RESULT_OK && data != null) {
			countryCodeView.setText("+" + data.getStringExtra("code"));
		}
	}

	final void updateView() {
		stepZeroView.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
		stepOneView.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
		stepTwoView.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
	}

	final void enableButton() {
		sendCodeButton.setEnabled(true);
	}

	final void disableButton() {
		sendCodeButton.setEnabled(false);
	}

	/** 获取验证码 */
	final void requestCode() {
		phoneNumber = phoneInput.getText();
		// Disabled so the code can't be sent again while the request is in flight.
		sendCodeButton.setEnabled(false);
		showProgressDialog(getString(R.string.sending_msg));
		// The shown "+" is stripped so only the country code digits are sent.
		new RequestThread(handler, new SendCodeRequest(11, phoneNumber,
				countryCodeView.getText().toString().replace("+", ""), 1, "bind")).start();
	}

	/** 重新获取验证码 */
	final void refresh() {
		// Resending is the same request, and phoneNumber is read from the input again.
		requestCode();
	}

	final void submitBind() {
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			showToast(getString(R.string.login_empty_code));
			return;
		}
		// Nothing in this class turns the button back on.
		bindButton.setEnabled(false);
		showProgressDialog(getString(R.string.login_submitting));
		new RequestThread(handler, new BindMobileRequest(13, phoneNumber,
				countryCodeView.getText().toString().replace("+", ""), code)).start();
	}

	@Override
	public void back() {
		// Back steps down one view at a time, e.g. from step 2 to step 1, and leaves the screen
		// only from step 0.
		if (step > 0) {
			step--;
			updateView();
		} else {
			super.back();
		}
	}
}
