/*
 * Click handler that reloads the sales list, for example from a retry control.
 */
package com.wellavan.lightapp.salesJP;

import android.view.View;

class SalesListClickListener implements View.OnClickListener {

	final SalesListActivityJP activity;
	
	SalesListClickListener(SalesListActivityJP activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.refresh();
	}

}
