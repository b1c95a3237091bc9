/*
 * Once the Baidu map finishes loading, calls the fragment's addMarkersToMap, which also installs
 * its status listener.
 */
package com.wellavan.lightwork.tracker;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedListener implements
		BaiduMap.OnMapLoadedCallback {

		@Override
		public void onMapLoaded() {
			owner.addMarkersToMap();
		}

	final TrackerMapFragment owner;

	MapLoadedListener(TrackerMapFragment map) {
		owner = map;
	}

}
