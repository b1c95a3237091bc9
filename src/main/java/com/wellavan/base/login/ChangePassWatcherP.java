/*
 * Enables submitButton only when the text being typed and newPasswordInput both hold at least six
 * characters, re-checked on every change to this field.
 */
package com.wellavan.base.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ChangePassWatcherP implements TextWatcher {
	final LoginChangePassActivity activity;
	
	ChangePassWatcherP(LoginChangePassActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before,
                              int count) {
        // An empty field disables submit without reading the other input.
        if (TextUtils.isEmpty(cs)) {
            activity.submitButton.setEnabled(false);
        } else {
            // Example: typed "pass12" (6 chars) with newPasswordInput "pass1" (5) leaves the
            // button disabled; six or more in both enables it.
            if (TextUtils.isEmpty(activity.newPasswordInput.getText())
                    || activity.newPasswordInput.getText().toString().length() < 6
                    || cs.length() < 6) {
                activity.submitButton.setEnabled(false);
            } else {
                activity.submitButton.setEnabled(true);
            }
        }
    }

}
