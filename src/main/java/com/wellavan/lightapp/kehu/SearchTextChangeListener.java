/*
 * Searches as the user types: each non-empty change stores the text as the keyword and runs the
 * search.
 */
package com.wellavan.lightapp.kehu;

import android.text.Editable;

import com.wellavan.lightapp.view.SearchView;

class SearchTextChangeListener implements SearchView.SearchTextListener {
    final KsfSuperCmSearchingActivity activity;

    SearchTextChangeListener(KsfSuperCmSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(Editable text) {
        // Null or empty text, such as after clearing the box, starts no search and leaves the
        // previous keyword in place.
        if (text != null && text.toString().length() > 0) {
            activity.keyword = text.toString();
            activity.search();
        }
    }
}
