/*
 * Passes the secondary list's pull-to-refresh callback on to the owning view's refresh method.
 */
package com.wellavan.lightapp.dailyreport.view;

class SecondaryLoadMoreListener implements CustomListview.OnRefreshListener {
	final ReportHandler owner;

	SecondaryLoadMoreListener(ReportHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.owner.refresh();
	}
}
