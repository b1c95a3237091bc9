/*
 * Shows the search hint overlay only when the search field has lost focus and holds blank text;
 * gaining focus or typed text hides it. SearchTextWatcher applies the same rule after each edit.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

class SearchFocusListener implements View.OnFocusChangeListener {
    final CXKCActivity activity;

    SearchFocusListener(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && CommonUtils.isBlank(this.activity.searchEdit.getText().toString())) {
            this.activity.searchHint.setVisibility(View.VISIBLE);
        } else {
            this.activity.searchHint.setVisibility(View.GONE);
        }

    }
}
