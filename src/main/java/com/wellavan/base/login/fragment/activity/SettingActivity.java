/*
 * Settings hub where one click handler routes the back, message, safety, password and about rows,
 * the last four opening pages through PageNavigator. Logout asks first in a two-button
 * ConfirmDialog and calls logout only for button1. logout clears the saved password, calls
 * ExmobiApp.logout2 and finishAll, then starts the login home in a new, cleared task.
 */
package com.wellavan.base.login.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginHomeActivity;
import com.wellavan.base.login.fragment.PageNavigator;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 设置：消息设置、账号与安全、修改密码、关于，退出登录
 */
public class SettingActivity extends WqBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.login_setting);
		// Every id here must exist in the layout, since the result of findViewById is used without
		// a null check.
		int[] items = { R.id.setting_back, R.id.setting_message, R.id.setting_safe, R.id.setting_password,
				R.id.setting_about, R.id.setting_logout };
		for (int item : items) {
			findViewById(item).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.setting_back) {
			back();
		} else if (id == R.id.setting_message) {
			PageNavigator.openMessageSetting(this);
		} else if (id == R.id.setting_safe) {
			PageNavigator.openAccountSafe(this);
		} else if (id == R.id.setting_password) {
			PageNavigator.openModifyPassword(this);
		} else if (id == R.id.setting_about) {
			PageNavigator.openAboutMe(this);
		} else if (id == R.id.setting_logout) {
			ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.login_logout_ask),
					ConfirmDialog.STYLE_TWO_BUTTONS, new ConfirmDialog.ButtonClickListener() {
						@Override
						public void onClick(View view) {
							// Any other button leaves the user logged in.
							if (view.getId() == R.id.button1) {
								logout();
							}
						}
					});
			dialog.setOkText(getString(R.string.ok_3));
			dialog.setCancelText(getString(R.string.cancel));
			dialog.show();
		}
	}

	/** 退出登录：清除保存的密码，关闭所有界面后回到登录页 */
	final void logout() {
		// With the saved password empty, enter on the splash screen no longer logs in
		// automatically for types "1" and "2", though trial type "5" needs no password.
		AppHelper.saveString(this, "_loginPassword", "");
		ExmobiApp.logout2();
		com.welmerex.gaea.client.base.AppHelper.finishAll();
		Intent intent = new Intent(this, LoginHomeActivity.class);
		// NEW_TASK with CLEAR_TASK starts the login home in a fresh task with no screens left
		// behind it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
