/*
 * Passes the list's pull-to-refresh callback on to the owning view's refresh method.
 */
package com.wellavan.lightapp.dailyreport.view;

class ListLoadMoreListener implements CustomListview.OnRefreshListener {
	final ReportHandler owner;

	ListLoadMoreListener(ReportHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.owner.refresh();
	}
}
