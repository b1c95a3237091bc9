/*
 * Posted to the UI thread when a location fix arrives. It stores a copy of the fix on the owning
 * activity, along with its address and a coordinate string. A null fix blanks both strings, the
 * same as a failed fix.
 */
package com.wellavan.lightapp.dms.jianyidingdan;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class LocationUpdateRunnable implements Runnable {
    final JianYiDingDanFenXiaoActivity.LocationListener callback;
    final LocationInfo location;

    LocationUpdateRunnable(JianYiDingDanFenXiaoActivity.LocationListener callback, LocationInfo location) {
        this.callback = callback;
        this.location = location;
    }

    @Override
    public void run() {
        if (location != null) {
	    	    	MapUtils.convertCoord(location.getLatitude(), location.getLongitude(), location.getLocType());
					callback.activity.location = new LocationInfo(location);
					callback.activity.address = callback.activity.location.getAddress();
					// Written as latitude, a comma, then longitude; latitude 30.5 and longitude
					// 114.3 give "30.5,114.3".
					callback.activity.coordinates = String.format("%s,%s", callback.activity.location.getLatitude(), callback.activity.location.getLongitude());
		} else {
			callback.activity.address = "";
            callback.activity.coordinates = "";//坐标
		}
    }
}
