/*
 * On submit in the multi-select search view, runs the activity's search with the entered text and
 * then hides the soft keyboard.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.view.SearchView;

/**
 * 搜索视图查询监听器。
 *
 */
class SearchQueryListener implements SearchView.OnSubmitListener {
    final CMSearchingMultiModeActivity activity;
    SearchQueryListener(CMSearchingMultiModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String text) {
        // 执行搜索
        activity.search(text);
        activity.hideSoftInput();
    }
}
