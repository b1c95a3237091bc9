/*
 * Second entry point to the country picker on the unbind screen, identical to the country click
 * listener, so both views share one result flow.
 */
package com.wellavan.base.login.fragment.activity;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginSelectCountryActivity;

class AccountSafeUnBindCountryPickClickListener implements View.OnClickListener {

	final AccountSafeUnBindActivity activity;

	AccountSafeUnBindCountryPickClickListener(AccountSafeUnBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginSelectCountryActivity.class);
		// Shares request code 3100 with the other unbind country listener, so one onActivityResult
		// branch handles both of them.
		activity.startActivityForResult(intent, 3100);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}


}
