/*
 * Pull-to-refresh handler that reloads the product select list through the activity's refreshList.
 */
package com.wellavan.lightapp.product;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ProductSelectRefreshListener implements CustomListview.OnRefreshListener {
	final ProductSelectActivityNew activity;

	ProductSelectRefreshListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshList();
	}
}
