/*
 * Applies one location fix to the map activity. It shows the fix's address, or resolves one on a
 * worker thread when the fix has none. It then sets the map's my-location data from converted
 * coordinates, centres the map once when needCenter is set, and stores the fix as lastLocation. A
 * null fix shows the failure text instead. In every case the task ends by clearing locating.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class LocationUpdateTask2 implements Runnable {
	final KaoQinMapActivity.MapActivityCallback owner;
	final LocationInfo location;

	LocationUpdateTask2(KaoQinMapActivity.MapActivityCallback mapActivityCallback, LocationInfo locationInfo) {
		this.owner = mapActivityCallback;
		this.location = locationInfo;
	}

	@Override
	public void run() {
		if (this.location != null) {
			String address = this.location.getAddress();
			// A null or empty address shows a placeholder while reverse geocoding runs on a new
			// thread.
			if (address == null || address.length() <= 0) {
				owner.activity.locationView.setText(owner.activity.getString(R.string.locating_tips));
				final LocationInfo fix = this.location;
				new Thread(new Runnable() {
					@Override
					public void run() {
						final String address2 = MapUtils.reverseGeocode(fix.getLatitude(),
								fix.getLongitude());
						// The answer is posted back to the view's thread and only shown if
						// lastLocation still has the same coordinates, so a late answer for an
						// older fix is not displayed.
						owner.activity.locationView.post(new Runnable() {
							@Override
							public void run() {
								fix.setAddress(address2);
								String shown;
								// An empty geocode result falls back to showing the raw
								// latitude,longitude pair.
								if (address2.length() > 0) {
									shown = fix.getAddress();
								} else {
									shown = String.format("%s,%s", fix.getLatitude(),
											fix.getLongitude());
								}
								LocationInfo last = owner.activity.lastLocation;
								if (last != null && last.getLatitude() == fix.getLatitude()
										&& last.getLongitude() == fix.getLongitude()) {
									last.setAddress(address2);
									owner.activity.locationView.setText(shown);
								}
							}
						});
					}
				}).start();
			} else {
				owner.activity.locationView.setText(address);
			}
			double[] temp = MapUtils.convertCoord(this.location.getLatitude(),
					this.location.getLongitude(), this.location.getLocType());
			// A radius of 0 or less becomes an accuracy of 500; e.g. radius 0 gives 500f, while
			// radius 30 gives 30f.
			MyLocationData locData = new MyLocationData.Builder()
			.accuracy((float) (this.location.getRadius() <= 0 ? 500 : this.location.getRadius()))
			.latitude(temp[0])
			.longitude(temp[1])
			.build();
			owner.activity.baiduMap.setMyLocationData(locData);
			if (owner.activity.needCenter) {
				try {
					MapStatusUpdate u = MapStatusUpdateFactory
							.newLatLng(new LatLng(locData.latitude, locData.longitude));
					owner.activity.baiduMap.animateMapStatus(u);
				} catch (Exception e) {
				}
				// needCenter is cleared even when animating throws, so the map is centred at most
				// once per request.
				owner.activity.needCenter = false;
			}
			owner.activity.lastLocation = new LocationInfo(this.location);
		} else {
			owner.activity.locationView.setText(owner.activity.getString(R.string.kaoqin_locating_fail_refresh));
		}
		owner.activity.locating = false;
	}
}
