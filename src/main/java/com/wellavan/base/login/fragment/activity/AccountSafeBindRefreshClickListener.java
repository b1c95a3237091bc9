/*
 * Click handler that asks the bind activity to refresh, with the work done in the activity's
 * refresh method.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

class AccountSafeBindRefreshClickListener implements View.OnClickListener {
	
	
	final AccountSafeBindActivity activity;
	
	AccountSafeBindRefreshClickListener(AccountSafeBindActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refresh();
	}

}
