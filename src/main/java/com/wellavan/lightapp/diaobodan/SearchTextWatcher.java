/*
 * Keeps the activity's searchEdit text filtered: on every change it runs the whole text through
 * SpanUtil.filterInput and, if that changed anything, writes the result back with the cursor at
 * the end. The before and after callbacks do nothing.
 */
package com.wellavan.lightapp.diaobodan;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmerex.gaea.client.printer.SpanUtil;

class SearchTextWatcher implements TextWatcher {

    final AddDBDActivity activity;

    SearchTextWatcher(AddDBDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String txt = activity.searchEdit.getText().toString();
        String tar = SpanUtil.filterInput(txt);

        // Writing back only when the text changed stops a loop, since setText fires onTextChanged
        // again and the second pass finds nothing to change.
        if (!txt.equals(tar)) {
            activity.searchEdit.setText(tar);
            // Puts the cursor at the end, because setText would otherwise leave it at the start.
            activity.searchEdit.setSelection(tar.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
