/*
 * Passes the list's load-more event on to the child form search activity by calling its loadMore.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ChildFormSearchRefreshListener implements CustomListview.OnLoadMoreListener{
	final ChildFormSearchActivity activity;
    ChildFormSearchRefreshListener(ChildFormSearchActivity seniorvisitapprovalactivity) {
        super();
        activity = seniorvisitapprovalactivity;
    }

	@Override
	public void onLoadMore() {
		activity.loadMore();
	}
}
