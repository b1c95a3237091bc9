/*
 * Forwards the list's pull-to-refresh callback to the SKU list activity's refresh method.
 */
package com.wellavan.lightapp.sku;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RefreshListener implements CustomListview.OnRefreshListener {
	final SKUListActivity activity;
	RefreshListener(SKUListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.refresh();
	}

}
