/*
 * Builds one marker for each plan in the activity's overlayPlans whose location holds two numbers.
 * Each pair goes through MapUtils.convertCoord with the Baidu coordinate type before the marker is
 * placed.
 */
package com.wellavan.lightapp.visit;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One marker per located plan of the plan map ("lat,lon" in location).
 */
class PlanOverlayManager extends OverlayManager {
	final MapLoadedListener listener;

	PlanOverlayManager(MapLoadedListener listener, BaiduMap baiduMap) {
		super(baiduMap);
		this.listener = listener;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		for (SeniorVisitInfo plan : listener.activity.overlayPlans) {
			// The first part is passed first to convertCoord, and the first element of the result
			// becomes the latitude. Plans with fewer than two parts or an unparsable number get no
			// marker.
			String[] ll = plan.location.split(",");
			if (ll.length < 2) {
				continue;
			}
			try {
				double[] pos = MapUtils.convertCoord(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]),
						LocationInfo.TYPE_BAIDU);
				// No z-index or title is set, so these markers carry no link back to their plan.
				options.add(new MarkerOptions().position(new LatLng(pos[0], pos[1]))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.senior_visit_cmpoint)));
			} catch (NumberFormatException e) {
			}
		}
		return options;
	}
}
