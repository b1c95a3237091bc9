/*
 * Load-more callback for the promotion list; its onLoadMore body is empty, so reaching the list's
 * footer starts no request.
 */
package com.wellavan.lightapp.promotion;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class HistoryListener implements CustomListview.OnLoadMoreListener {
    final SalePromotionActivity activity;

    HistoryListener(SalePromotionActivity outer){
        super();
        activity = outer;
    }
			
	@Override
	public void onLoadMore() {
				
	}

}
