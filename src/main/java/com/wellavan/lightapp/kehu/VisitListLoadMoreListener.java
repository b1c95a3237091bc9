/*
 * Load more raises pageIndex by one and reloads. VisitListHandler appends the result because the
 * response page is not "1".
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class VisitListLoadMoreListener implements CustomListview.OnLoadMoreListener
{
	final CMCustomerForVisistMultiModeActivity activity;	
	VisitListLoadMoreListener(CMCustomerForVisistMultiModeActivity customerForVisistMultiModeActivity)
	{
		activity = customerForVisistMultiModeActivity;
	}

	@Override
	public void onLoadMore()
	{
		activity.pageIndex = activity.pageIndex +1;
		activity.loadCustomers();		
	}
}
