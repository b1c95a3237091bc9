/*
 * Restarts the DMS stock-item search every time the search text changes.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the stock-item list again from page one whenever the search text changes.
 */
class SearchTextWatcher implements TextWatcher {
    final BaseProductSelectActivityDMS activity;

    SearchTextWatcher(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The page index is reset before the query, so a new keyword never continues from the page
        // reached under the old one.
        activity.params.sortType.pageIndex = "1";
        // This runs after every edit, including each typed or deleted character.
        activity.queryWithKeyword();
    }
}
