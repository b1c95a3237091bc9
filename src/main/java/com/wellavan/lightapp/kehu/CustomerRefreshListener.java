/*
 * On pull-to-refresh, calls resetList and then fetchList on the customer list activity, in that
 * order.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class CustomerRefreshListener implements CustomListview.OnRefreshListener{

	final CustomerCRCActivity activity;
	
	CustomerRefreshListener(CustomerCRCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.resetList();
		activity.fetchList();
	}
}
