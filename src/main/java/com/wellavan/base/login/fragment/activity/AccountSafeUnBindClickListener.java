/*
 * Click handler on the unbind screen that starts the verification-code request through the
 * activity's requestCode.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

class AccountSafeUnBindClickListener implements View.OnClickListener {

	final AccountSafeUnBindActivity activity;
	
	AccountSafeUnBindClickListener(AccountSafeUnBindActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestCode();
	}

}
