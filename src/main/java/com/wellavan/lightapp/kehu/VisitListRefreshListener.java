/*
 * Pull to refresh resets pageIndex to 1 and reloads, so VisitListHandler replaces the rows shown.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class VisitListRefreshListener implements CustomListview.OnRefreshListener
{
	final CMCustomerForVisistMultiModeActivity activity;
	VisitListRefreshListener(CMCustomerForVisistMultiModeActivity customerForVisistMultiModeActivity) {
		this.activity=customerForVisistMultiModeActivity;
	}

	@Override
	public void onRefresh()
	{
		activity.pageIndex=1;
		activity.loadCustomers();
	}
}
