/*
 * Advances the customer list to its next page and requests it with isRefreshing cleared, so the
 * handler appends the rows instead of replacing them.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class CustomerLoadMoreListener implements CustomListview.OnLoadMoreListener {

	final CustomerCRCActivity activity;
	
	CustomerLoadMoreListener(CustomerCRCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore() {
		activity.currentPage++;
		activity.isRefreshing = false;
		activity.loadPage(activity.currentPage);
	}
}
