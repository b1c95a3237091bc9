/*
 * Redraws the tracker map from the fragment's overlay list in one pass.
 */
package com.wellavan.lightwork.tracker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;

/**
 * Puts the fragment's built overlays on the map, then asks the fragment to recentre (292).
 */
class MarkerAddTask {
	final TrackerMapFragment fragment;
	final BaiduMap map;

	MarkerAddTask(TrackerMapFragment fragment, BaiduMap map) {
		this.fragment = fragment;
		this.map = map;
	}

	void addToMap() {
		// Clearing first keeps repeated calls from stacking duplicate markers.
		map.clear();
		// The loop walks a copy, so changes to the fragment's list during it do not disturb the
		// iteration.
		for (OverlayOptions options : new ArrayList<OverlayOptions>(fragment.overlays)) {
			map.addOverlay(options);
		}
		fragment.handler.sendEmptyMessage(292);
	}
}
