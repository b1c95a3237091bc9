/*
 * Reports each edit of a CountView's count field to its listener, except the one from clearCount.
 * It then enables minus only above minCount and plus only below maxCount, without checking or
 * rewriting the text.
 */
package com.wellavan.lightapp.product.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmerex.gaea.client.printer.CommonUtils;

class CountWatcher implements TextWatcher {
    final CountView view;

    CountWatcher(CountView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (view.listener != null && !view.skipNotify) {
            view.listener.onCountChanged(view, editable.toString());
        }
        // Cleared on every pass, so a skip lasts for exactly one change.
        view.skipNotify = false;

        // Parsed without stripping commas, with 0 as the fallback.
        double count = CommonUtils.parseDoubleOr(editable.toString(), 0);
        if (count > view.minCount) {
            view.minusButton.setEnabled(true);
        } else {
            view.minusButton.setEnabled(false);
        }
        if (count < view.maxCount) {
            view.plusButton.setEnabled(true);
        } else {
            view.plusButton.setEnabled(false);
        }
    }
}
