/*
 * Map click callback for TrackerMapFragment: a tap on open map hides any info window, and POI taps
 * are left unhandled by returning false.
 */
package com.wellavan.lightwork.tracker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener2 implements
		BaiduMap.OnMapClickListener {

		@Override
		public void onMapClick(LatLng arg0) {
			owner.baiduMap.hideInfoWindow();
		}

		@Override
		public boolean onMapPoiClick(MapPoi arg0) {
			return false;
		}

	final TrackerMapFragment owner;

	MapClickListener2(TrackerMapFragment map) {
		owner = map;
	}

}
