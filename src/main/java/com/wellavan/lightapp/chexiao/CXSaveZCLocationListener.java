/*
 * Copies each location picked in the location view into the activity's location field, replacing
 * any earlier one, with no other effect.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.view.LocationView_Vertical;

class CXSaveZCLocationListener implements LocationView_Vertical.LocationListener {
	final CXSaveZCActivity activity;

	CXSaveZCLocationListener(CXSaveZCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationSelected(LocationInfo location) {
		activity.location = location;
	}
}
