/*
 * Advances the search screen to the next page and loads it; the message handler turns load-more
 * off once currentPage reaches totalPage.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class SearchLoadMoreListener implements CustomListview.OnLoadMoreListener {
    final KsfSuperCmSearchingActivity activity;

    SearchLoadMoreListener(KsfSuperCmSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.currentPage++;
        activity.loadPage(activity.currentPage);
    }
}
