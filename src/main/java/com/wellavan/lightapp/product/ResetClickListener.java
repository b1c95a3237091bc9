/*
 * Resets the filter through the activity, then dismisses the filter popup.
 */
package com.wellavan.lightapp.product;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;
	
	ResetClickListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.resetFilter();
		activity.filterPopup.dismiss();
	}

}
