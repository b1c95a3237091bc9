/*
 * Pull-to-refresh handler that reruns searchKeyword on the search box text with true as the third
 * argument, where load-more passes false.
 */
package com.wellavan.lightapp.product;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ProductSearchRefreshListener implements CustomListview.OnRefreshListener {
	final ProductSearchActivityNew activity;

	ProductSearchRefreshListener(ProductSearchActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		ProductSearchActivityNew.searchKeyword(activity, activity.searchView.getContent(), true, false);
	}
}
