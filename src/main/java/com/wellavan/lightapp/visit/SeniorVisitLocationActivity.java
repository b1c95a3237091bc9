/*
 * Binds the location-view set of listeners to the map, pager and overlay of the base screen; the
 * base onCreate calls this once its points, map and pager exist.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

/**
 * Where a visit was checked in, out or missed, and the customer: on the map and in a pager.
 */
public class SeniorVisitLocationActivity extends SeniorVisitLocBaseActivity {

	@Override
	void bindListeners(View overlay) {
		baiduMap.setOnMapLoadedCallback(new LocationMapLoadedCallback(this));
		baiduMap.setOnMarkerClickListener(new LocationMarkerClickListener(this));
		baiduMap.setOnMapClickListener(new LocationMapClickListener(this));
		viewPager.addOnPageChangeListener(new LocationPageChangeListener(this));
		overlay.setOnTouchListener(new LocationTouchListener(this));
	}
}
