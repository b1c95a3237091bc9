/*
 * Passes each text change in the search box to the activity's search method as a plain string.
 */
package com.wellavan.lightapp.assetinspect;

import android.text.Editable;

import com.wellavan.lightapp.view.SearchView;

class AssetsSelectSearchTextListener implements SearchView.SearchTextListener {
    final AssetsSelectSearchActivity activity;

    AssetsSelectSearchTextListener(AssetsSelectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(Editable editable) {
        // Each change runs a search on the whole current text, not just on the edit.
        this.activity.search(editable.toString());
    }
}
