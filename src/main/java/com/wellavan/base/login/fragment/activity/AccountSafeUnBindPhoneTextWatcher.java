/*
 * Re-checks the unbind screen's phone field after every edit and enables or disables the
 * activity's action button to match.
 */
package com.wellavan.base.login.fragment.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AccountSafeUnBindPhoneTextWatcher implements TextWatcher {

	final AccountSafeUnBindActivity activity;
	
	AccountSafeUnBindPhoneTextWatcher(AccountSafeUnBindActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// With "+86" shown, only a length of exactly 11 enables the button; with any other country
		// code, a single character is enough.
		if((!("+86").equals(activity.countryCodeView.getText().toString()) && s.toString().length() > 0) || s.toString().length() == 11) {
			activity.enableButton();
		} else {
			activity.disableButton();
		}
	}

}
