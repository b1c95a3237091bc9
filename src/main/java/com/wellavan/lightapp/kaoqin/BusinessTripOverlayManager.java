/*
 * Supplies the marker list for the business-trip map. OverlayManager calls getOverlayOptions,
 * which builds the markers on demand from the detail activity's locationList; the activity is
 * reached through the load listener that creates this manager.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.welmerex.shennongke.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers of the business-trip check-ins; each marker's z-index is the offset plus its position in the list.
 */
class BusinessTripOverlayManager extends OverlayManager {

	final NewKaoQinBusinesstripDetailActivity activity;

	BusinessTripOverlayManager(BusinessTripMapLoadedListener callback, BaiduMap baiduMap) {
		super(baiduMap);
		// Only the activity is kept; the listener itself is not held after construction.
		this.activity = callback.activity;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		for (int i = 0; i < activity.locationList.size(); i++) {
			LatLng point = NewKaoQinActy.toLatLng(activity.locationList.get(i).coordinate);
			// An entry whose coordinate gives no point gets no marker, but i still advances. For
			// example, offset 10 with the second entry missing gives z-indexes 10 and 12.
			if (point != null) {
				options.add(new MarkerOptions().position(point)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.newkaoqin_icon_location))
						.zIndex(activity.markerZIndexOffset + i));
			}
		}
		return options;
	}
}
