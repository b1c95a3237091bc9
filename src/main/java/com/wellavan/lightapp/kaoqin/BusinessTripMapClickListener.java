/*
 * Hides the detail activity's open info window when the user taps empty map area, and leaves taps
 * on map points of interest unhandled by returning false.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class BusinessTripMapClickListener implements
		com.baidu.mapapi.map.BaiduMap.OnMapClickListener {

	final NewKaoQinBusinesstripDetailActivity activity;
	
	BusinessTripMapClickListener(NewKaoQinBusinesstripDetailActivity newkaoqinbusinesstripdetailactivity) {
        super();
        activity = newkaoqinbusinesstripdetailactivity;
    }

    @Override
    public void onMapClick(LatLng latlng) {
        // The activity's infoWindow field is only a guard; the hiding goes through its baiduMap.
        if (activity.infoWindow != null)
            activity.baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mappoi) {
        return false;
    }

}
