/*
 * Applies a new location fix to the map screen: it stores the fix on the activity, converts its
 * coordinates through MapUtils, sets the map's my-location data, pans the map there, and then
 * passes the fix to the activity's updateLocation. A null fix is ignored.
 */
package com.wellavan.lightapp.visit;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class LocationUpdater implements Runnable
{
	final SeniorVisitPlanMapActivity.MapViewHolder owner;
	final LocationInfo location;

	LocationUpdater(SeniorVisitPlanMapActivity.MapViewHolder owner, LocationInfo location)
	{
		this.owner = owner;
		this.location = location;
	}

	@Override
	public void run()
	{
		if (location == null)
		{
			return;
		}
		owner.activity.myLocation = location;
		// The converted pair is read as latitude, then longitude; the accuracy falls back to 500
		// when the fix's radius is not positive.
		double[] pos = MapUtils.convertCoord(location.getLatitude(),
				location.getLongitude(), location.getLocType());
		// 更新当前位置
		MyLocationData data = new MyLocationData.Builder()
				.accuracy(
						(float) (location.getRadius() > 0 ? location
								.getRadius() : 500))
				.latitude(pos[0]).longitude(pos[1]).build();
		owner.activity.baiduMap.setMyLocationData(data);
		// 移动到当前位置
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(
				data.latitude, data.longitude));
		owner.activity.baiduMap.animateMapStatus(update);
		// 更新当前位置
		owner.activity.updateLocation(owner.activity.myLocation);
	}
}
