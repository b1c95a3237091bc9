/*
 * Load-more callback for the order list: it advances listRequest.page by one and asks the activity
 * to load that page.
 */
package com.wellavan.lightapp.dms.caigouruku;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dailyreport.view.CustomListview.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener{

	final DMSCGRKOrderListActivity activity;
	
	LoadMoreListener(DMSCGRKOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		String pageStr = activity.listRequest.page;
		// An unparsable page counts as 1, so it becomes "2"; "2" becomes "3".
		int value = CommonUtils.parseIntOr(pageStr, 1);
		value++;
		activity.listRequest.page = value + "";
		
		activity.loadList(activity.listRequest);
	}

}
