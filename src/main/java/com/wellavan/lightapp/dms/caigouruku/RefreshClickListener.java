/*
 * Click listener that reloads the order list with the current listRequest, leaving the page number
 * and isRefresh unchanged.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{

	final DMSCGRKOrderListActivity activity;
	
	RefreshClickListener(DMSCGRKOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadList(activity.listRequest);
	}

}
