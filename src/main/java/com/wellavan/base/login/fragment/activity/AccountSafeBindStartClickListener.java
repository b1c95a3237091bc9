/*
 * Starts the bind flow from its first screen by setting the shared step field to 1 and calling
 * updateView.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

class AccountSafeBindStartClickListener implements View.OnClickListener {
	
	
	final AccountSafeBindActivity activity;
	
	AccountSafeBindStartClickListener(AccountSafeBindActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The step has to be set before updateView, because updateView picks which layout to show
		// from this field.
		activity.step = 1;
		activity.updateView();
	}


}
