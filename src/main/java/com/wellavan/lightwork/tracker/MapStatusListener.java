/*
 * Decides after each finished map change whether the fragment's markers need rebuilding, starting
 * a RefreshThread if so, then always stores the new zoom and center on the fragment for the next
 * comparison.
 */
package com.wellavan.lightwork.tracker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class MapStatusListener implements
		BaiduMap.OnMapStatusChangeListener {
	final TrackerMapFragment owner;

	@Override
	public void onMapStatusChange(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus infor) {
		boolean change = false;

		// Rebuild when the zoom crosses the below-7, 7 to 10 and above-10 tiers of buildMarkers,
		// or when the center moves while past 7: 12 to 9 takes this branch, while 3 to 5 matches
		// none and keeps the markers.
		if (this.owner.zoomLevel > 10 && infor.zoom <= 10) {
			change = true;
		} else if (this.owner.zoomLevel <= 10 && this.owner.zoomLevel >= 7 && infor.zoom < 7) {
			change = true;
		} else if (this.owner.zoomLevel <= 10 && this.owner.zoomLevel >= 7 && infor.zoom >= 10) {
			change = true;
		} else if (this.owner.zoomLevel < 7 && infor.zoom >= 7) {
			change = true;
		} else if (this.owner.zoomLevel > 7) {
			// the visible area moved
			if (this.owner.lastCenter == null
					|| (this.owner.lastCenter.latitude != infor.bound.getCenter().latitude) || this.owner.lastCenter.longitude != infor.bound.getCenter().longitude) {
				change = true;
			}
		}

		if (change) {
			new RefreshThread(this).start();
		}

		this.owner.zoomLevel = infor.zoom;
		this.owner.lastCenter = infor.bound.getCenter();

	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

	}

	MapStatusListener(TrackerMapFragment map) {
		owner = map;
	}
}
