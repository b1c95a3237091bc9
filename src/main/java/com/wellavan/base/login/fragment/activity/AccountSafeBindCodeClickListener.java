/*
 * Click handler on the bind screen that starts the verification-code request by delegating to the
 * activity's requestCode.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

class AccountSafeBindCodeClickListener implements View.OnClickListener {
	
	
	final AccountSafeBindActivity activity;
	
	AccountSafeBindCodeClickListener(AccountSafeBindActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestCode();
	}

}
