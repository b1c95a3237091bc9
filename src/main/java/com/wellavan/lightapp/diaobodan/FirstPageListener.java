/*
 * Pull-to-refresh resets pageIndex to 1 before reloading with the current query, which makes
 * DataHandler clear the list rather than append.
 */
package com.wellavan.lightapp.diaobodan;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class FirstPageListener implements CustomListview.OnRefreshListener {
	final DBDListActivity activity;

	FirstPageListener(DBDListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.pageIndex = 1;
		this.activity.loadList(this.activity.queryParams);
	}
}
