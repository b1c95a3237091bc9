/*
 * Passes the secondary list's load-more callback on to the owning view's loadMore method.
 */
package com.wellavan.lightapp.dailyreport.view;

class SecondaryRefreshListener implements CustomListview.OnLoadMoreListener {

	final ReportHandler owner;

	SecondaryRefreshListener(ReportHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.owner.loadMore();
	}
}
