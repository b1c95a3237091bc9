/*
 * Map click listener for TrackerMapActivity. A tap on plain map area hides any open info window,
 * and a POI tap returns false so the tap is not reported as handled.
 */
package com.wellavan.lightwork.tracker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final TrackerMapActivity activity;

    MapClickListener( TrackerMapActivity tacthis ) {
        activity = tacthis;
    }

    @Override
    public boolean onMapPoiClick( MapPoi poi ) {
	return false;
    }


    @Override
    public void onMapClick( LatLng latLng ) {
 		activity.baiduMap.hideInfoWindow();
    }

}
