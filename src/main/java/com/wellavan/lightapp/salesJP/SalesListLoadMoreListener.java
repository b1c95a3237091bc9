/*
 * Implements the list's pull-to-refresh callback and reloads the sales list through refresh.
 */
package com.wellavan.lightapp.salesJP;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class SalesListLoadMoreListener implements CustomListview.OnRefreshListener {

	final SalesListActivityJP activity;
	
	SalesListLoadMoreListener(SalesListActivityJP activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.refresh();
	}

}
