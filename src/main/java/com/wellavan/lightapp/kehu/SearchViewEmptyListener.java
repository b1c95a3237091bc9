package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.view.SearchView;

/**
 * Clearing the search box leaves the keyword, results and page state as they are.
 */
class SearchViewEmptyListener implements SearchView.OnClearListener {
    final KsfSuperCmSearchingActivity activity;

    SearchViewEmptyListener(KsfSuperCmSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
        // Clearing the search box does not reload anything.
    }
}
