/*
 * Binds the execute-visit set of listeners to the map, pager and overlay of the base screen; the
 * base onCreate calls this once its points, map and pager exist.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

/**
 * The check-in and check-out of the running visit ("mapinfo") and the customer ("cm_llc", "cm_lla") on the map.
 */
public class SeniorVisitExecuteLocActivity extends SeniorVisitLocBaseActivity {

	@Override
	void bindListeners(View overlay) {
		baiduMap.setOnMapLoadedCallback(new ExecuteLocMapLoadedCallback(this));
		baiduMap.setOnMarkerClickListener(new ExecuteLocMarkerClickListener(this));
		baiduMap.setOnMapClickListener(new ExecuteLocMapClickListener(this));
		viewPager.addOnPageChangeListener(new ExecuteLocPageChangeListener(this));
		overlay.setOnTouchListener(new ExecuteLocTouchListener(this));
	}
}
