/*
 * Runs a search on every text change in the search view, passing the whole current text, so no
 * submit is needed.
 */
package com.wellavan.lightapp.chexiao;

import android.text.Editable;

import com.wellavan.lightapp.view.SearchView;

class SearchTextListener implements SearchView.SearchTextListener {
    final CXPeiSongSearchActivity activity;

    SearchTextListener(CXPeiSongSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(Editable editable) {
        activity.search(editable.toString());
    }
}
