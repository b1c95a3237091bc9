/*
 * Runs the search activity's search with the submitted query text.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.view.SearchView;

class SearchQueryListener implements SearchView.OnSubmitListener {
    final CXPeiSongSearchActivity activity;

    SearchQueryListener(CXPeiSongSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String query) {
        activity.search(query);
    }
}
