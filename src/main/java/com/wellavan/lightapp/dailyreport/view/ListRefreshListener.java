package com.wellavan.lightapp.dailyreport.view;

/**
 * Passes the list's load-more callback on to the owning view's loadMore method.
 */
class ListRefreshListener implements CustomListview.OnLoadMoreListener {
	final ReportHandler owner;

	ListRefreshListener(ReportHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.owner.loadMore();
	}
}
