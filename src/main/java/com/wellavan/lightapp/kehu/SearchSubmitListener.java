/*
 * On submit, stores the keyword on the search activity, runs the search, and then hides the soft
 * keyboard.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.view.SearchView;

class SearchSubmitListener implements SearchView.OnSubmitListener {
    final KsfSuperCmSearchingActivity activity;

    SearchSubmitListener(KsfSuperCmSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String keyword) {
        activity.keyword = keyword;
        activity.search();
        activity.hideSoftInput();
    }
}
