/*
 * Searches again on every text change in the search box with the whole current text, so results
 * follow typing without a submit.
 */
package com.wellavan.lightapp.chexiao;

import android.text.Editable;

import com.wellavan.lightapp.view.SearchView;

class SearchTextListener2 implements SearchView.SearchTextListener {
    final ChexiaoSearchPdActivity activity;

    SearchTextListener2(ChexiaoSearchPdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(Editable editable) {
        this.activity.search(editable.toString());
    }
}
