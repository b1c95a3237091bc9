/*
 * Watches the explain popup's text and enables the adapter's OK button only while the trimmed text
 * is non-empty.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the explain popup's OK button once the text is not blank.
 */
class ExplainTextWatcher implements TextWatcher {
    final PunchRecordAdapter adapter;

    ExplainTextWatcher(PunchRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When there is no popup button yet, there is nothing to enable.
        if (adapter.okButton != null) {
            // Text made only of spaces trims to length 0 and keeps the button disabled.
            adapter.okButton.setEnabled(s.toString().trim().length() > 0);
        }
    }
}
