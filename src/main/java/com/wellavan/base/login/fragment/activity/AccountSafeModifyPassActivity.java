/*
 * Changes the password after local checks. A submit click reads the old, new and confirm fields
 * and shows a toast for an empty old password, a new one under 6 characters or a confirmation that
 * differs. Otherwise it disables submit and sends ModifyPasswordRequest on a RequestThread that
 * reports to AccountSafeModifyPassHandler.
 */
package com.wellavan.base.login.fragment.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.ModifyPasswordRequest;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * 修改密码：原密码、新密码（至少6位）、确认新密码
 */
public class AccountSafeModifyPassActivity extends WqBaseActivity implements View.OnClickListener {
	/**
	 * The same object as this, set in onCreate.
	 */
	Context context;
	EditText oldPasswordInput;
	/** 新密码 */
	EditText passwordInput;
	EditText confirmInput;
	Button submitButton;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.login_account_modify_pass);
		context = this;
		oldPasswordInput = (EditText) findViewById(R.id.account_modify_old);
		passwordInput = (EditText) findViewById(R.id.account_modify_new);
		confirmInput = (EditText) findViewById(R.id.account_modify_confirm);
		submitButton = (Button) findViewById(R.id.account_modify_submit);
		submitButton.setOnClickListener(this);
		findViewById(R.id.account_modify_back).setOnClickListener(this);
		handler = new AccountSafeModifyPassHandler(this);
	}

	@Override
	public void onClick(View v) {
		// Any registered view other than back takes the submit path.
		if (v.getId() == R.id.account_modify_back) {
			back();
			return;
		}
		String oldPassword = oldPasswordInput.getText().toString();
		String newPassword = passwordInput.getText().toString();
		if (oldPassword.length() == 0) {
			CustomerToast.showToast(this, getString(R.string.login_empty_password));
			return;
		}
		// Length counts characters, so "abc12" (5) is rejected and "abc123" (6) passes; the checks
		// run in order and only the first failure is shown.
		if (newPassword.length() < 6) {
			CustomerToast.showToast(this, getString(R.string.login_password_short));
			return;
		}
		if (!newPassword.equals(confirmInput.getText().toString())) {
			CustomerToast.showToast(this, getString(R.string.login_password_differ));
			return;
		}
		// Disabled to block double submits; in this class only resetSubmitState turns it back on.
		submitButton.setEnabled(false);
		showProgressDialog(getString(R.string.login_submitting));
		new RequestThread(handler, new ModifyPasswordRequest(oldPassword, newPassword)).start();
	}

	final void resetSubmitState() {
		submitButton.setEnabled(true);
	}
}
