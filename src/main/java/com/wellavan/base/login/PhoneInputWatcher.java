/*
 * Enables or disables the activity's send button after each edit of the phone text, using a rule
 * that depends on countryCodeView.
 */
package com.wellavan.base.login;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneInputWatcher implements TextWatcher {
    final LoginCheck1Activity activity;

    PhoneInputWatcher(LoginCheck1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Outside +86, any non-empty number is accepted. With +86 exactly 11 characters are
        // required, so "1380013800" (10) disables the button and one more digit enables it.
        if (!"+86".equals(activity.countryCodeView.getText().toString())) {
            if (s.toString().length() > 0) {
                activity.enableSendButton();
            } else {
                activity.disableSendButton();
            }
            return;
        }

        if (s.toString().length() == 11) {
            activity.enableSendButton();
        } else {
            activity.disableSendButton();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
