/*
 * Input filter that limits how many digits may follow the decimal point to the owner's
 * decimalDigits.
 */
package com.wellavan.lightapp.kehu.view;

import android.text.InputFilter;
import android.text.Spanned;

class NumberDecimalInputFilter implements InputFilter {
    final NumberTextView_vertical owner;

    NumberDecimalInputFilter(NumberTextView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String text = dest.toString();
        if (text.contains(".")) {
            int index = text.indexOf(".");
            // len is the distance from the point to the edit end; with decimalDigits 2 and dest
            // "3.14", an insert at dend 4 gives len 3, so the input is rejected; returning null
            // keeps the input.
            int len = dend - index;
            if (len >= (owner.decimalDigits + 1)) {
                return "";
            }
        }

        return null;
    }
}
