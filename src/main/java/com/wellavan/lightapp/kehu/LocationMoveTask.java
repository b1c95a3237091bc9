/*
 * Runs after a location fix on the CRC map screen: it records the location on the activity and
 * animates the Baidu map to that point.
 */
package com.wellavan.lightapp.kehu;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class LocationMoveTask implements Runnable{

	final CRCMapActivity.LocationCallback outer;
	final LocationInfo location;
	
	LocationMoveTask(CRCMapActivity.LocationCallback outer, LocationInfo location) {
		this.outer = outer;
		this.location = location;
	}
	
	@Override
	public void run() {
		if (location != null) {
			outer.activity.currentLocation = location;
			// Converts the fix to the coordinate type LocationInfo.TYPE_D before building the
			// LatLng, with p[0] used as latitude and p[1] as longitude; a null location does
			// nothing.
			double[] p = MapUtils.convertCoord(
					location.getLatitude(), location.getLongitude(),
					LocationInfo.TYPE_D);
			MapStatusUpdate mapStatus = MapStatusUpdateFactory
					.newLatLng(new LatLng(p[0], p[1]));
			outer.activity.baiduMap.animateMapStatus(mapStatus);
		}
	}
}
