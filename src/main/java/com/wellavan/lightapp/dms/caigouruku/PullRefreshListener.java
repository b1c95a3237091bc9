/*
 * Pull-to-refresh callback for the order list: it shows a progress dialog, marks a refresh, resets
 * the request to page "1" and reloads.
 */
package com.wellavan.lightapp.dms.caigouruku;

import com.wellavan.lightapp.dailyreport.view.CustomListview.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener{

	final DMSCGRKOrderListActivity activity;
	
	PullRefreshListener(DMSCGRKOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.showProgressDialog("");
		// Set before loading, so ListHandler clears the old rows rather than appending.
		activity.isRefresh = true;
		activity.listRequest.page = "1";
		activity.loadList(activity.listRequest);
	}

}
