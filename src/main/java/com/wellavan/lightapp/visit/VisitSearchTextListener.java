/*
 * Passes the text submitted in the search view straight to the search activity's search method.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.SearchView;

class VisitSearchTextListener implements SearchView.OnSubmitListener {
    final VisitSearchActivity activity;

    VisitSearchTextListener(VisitSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String text) {
        activity.search(text);
    }
}
