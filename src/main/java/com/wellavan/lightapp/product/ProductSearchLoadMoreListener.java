/*
 * Loads the next page of results for the search box text. It differs from the refresh listener
 * only in passing false as the third argument.
 */
package com.wellavan.lightapp.product;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ProductSearchLoadMoreListener implements CustomListview.OnLoadMoreListener {
	final ProductSearchActivityNew activity;

	ProductSearchLoadMoreListener(ProductSearchActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		ProductSearchActivityNew.searchKeyword(activity, activity.searchView.getContent(), false, false);
	}
}
