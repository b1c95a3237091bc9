/*
 * Pull-to-refresh callback that reloads promotions from the server without a progress dialog; the
 * result comes back through ResultHandler.
 */
package com.wellavan.lightapp.promotion;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RefreshListener implements CustomListview.OnRefreshListener {
    final SalePromotionActivity activity;

    RefreshListener(SalePromotionActivity outer){
        super();
        activity = outer;
    }
			
	@Override
	public void onRefresh() {
		activity.requestPromotions(false);
	}

}
