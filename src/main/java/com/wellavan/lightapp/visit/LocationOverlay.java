/*
 * Produces one Baidu marker for each parsable point in the activity's visitPoints, read through
 * the LocationMapLoadedCallback each time the overlay manager requests options.
 */
package com.wellavan.lightapp.visit;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.model.VisitLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * One marker per point of the visit ("lon,lat"), its index as z-index for the marker click.
 */
class LocationOverlay extends OverlayManager {
	final LocationMapLoadedCallback callback;

	LocationOverlay(LocationMapLoadedCallback callback, BaiduMap baiduMap) {
		super(baiduMap);
		this.callback = callback;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		for (int i = 0; i < callback.activity.visitPoints.size(); i++) {
			VisitLocation point = callback.activity.visitPoints.get(i);
			// The text is split as "lon,lat", and LatLng takes the parts in reverse: "120.1,30.2"
			// gives latitude 30.2 and longitude 120.1.
			String[] ll = point.position.split(",");
			// A skipped point, whether it has too few parts or a bad number, still uses up its
			// index. The z-index of each marker stays equal to its position in visitPoints, which
			// lets a click be mapped back to its point.
			if (ll.length < 2) {
				continue;
			}
			try {
				options.add(new MarkerOptions().position(new LatLng(Double.parseDouble(ll[1]), Double.parseDouble(ll[0])))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.senior_visit_cmpoint)).zIndex(i));
			} catch (NumberFormatException e) {
			}
		}
		return options;
	}
}
