/*
 * Runs the product search with the keywords the user submits from the search box.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.view.SearchView;

class SearchSubmitListener implements SearchView.OnSubmitListener {
    final ChexiaoSearchPdActivity activity;

    SearchSubmitListener(ChexiaoSearchPdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String keywords) {
        this.activity.search(keywords);
    }
}
