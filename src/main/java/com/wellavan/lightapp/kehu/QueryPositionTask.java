/*
 * With a location fix, stores it as a "lat,lng" queryPos request parameter and refreshes the
 * filter; without one, it reloads the list as it is.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.compons.location.LocationInfo;

class QueryPositionTask implements Runnable {
	
	final CustomerCRCActivity.LocationCallback outer;
	final LocationInfo location;
	
	QueryPositionTask(CustomerCRCActivity.LocationCallback outer, LocationInfo location){
		this.outer = outer;
		this.location = location;
	}
	
	@Override
	public void run() {

		if (location != null) {
			// For example, 31.2 and 121.5 become "31.2,121.5".
			String queryPos = String.format("%s,%s", location.getLatitude(), location.getLongitude());
			outer.activity.requestParams.put("queryPos", queryPos);
			outer.activity.refreshFilter();
		} else {
			outer.activity.reloadList();
		}
	}
}
