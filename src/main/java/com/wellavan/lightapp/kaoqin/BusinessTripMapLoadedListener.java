/*
 * Once the map has loaded, draws the detail activity's trip locations as an overlay and zooms the
 * map to fit them. Nothing is drawn when the location list is null or empty.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.overlayutil.OverlayManager;

class BusinessTripMapLoadedListener implements
		com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback {

	final NewKaoQinBusinesstripDetailActivity activity;
	
	BusinessTripMapLoadedListener(NewKaoQinBusinesstripDetailActivity newkaoqinbusinesstripdetailactivity) {
        super();
        activity = newkaoqinbusinesstripdetailactivity;
    }
	
    @Override
    public void onMapLoaded() {
        if (activity.locationList != null && activity.locationList.size() > 0) {
            OverlayManager overlaymanager = new BusinessTripOverlayManager(this, activity.baiduMap);
            // Overlays are added before zoomToSpan, so the span is computed over the markers just
            // drawn.
            overlaymanager.addToMap();
            overlaymanager.zoomToSpan();
        }
    }

}
