/*
 * Watches the number view's text to debounce saves and drive the clear button. Each edit cancels
 * any pending save runnable and posts it again 800 ms later, so only the last edit in a burst
 * leads to a save.
 */
package com.wellavan.lightapp.kehu.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NumberTextWatcher implements TextWatcher {
    final NumberTextView_vertical owner;

    NumberTextWatcher(NumberTextView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != owner.saveRunnable) {
            owner.delayHandler.removeCallbacks(owner.saveRunnable);
        }
        owner.delayHandler.postDelayed(owner.saveRunnable, 800L);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The clear button is visible only when text exists and showClear is set; in every other
        // case it is gone.
        if (owner.editText.getText().length() > 0) {
            if (owner.showClear) {
                owner.clearButton.setVisibility(View.VISIBLE);
            } else {
                owner.clearButton.setVisibility(View.GONE);
            }
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
    }
}
