/*
 * Handles taps on the location activity's map: a plain map tap hides the info window when
 * infoWindow is set, and a POI tap returns false with no other action.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener2 implements BaiduMap.OnMapClickListener {

	final NewTGangDakaLocationActivity activity;
	
	MapClickListener2(NewTGangDakaLocationActivity acty){
		this.activity = acty;
	}
	
	@Override
	public void onMapClick(LatLng latlng) {
		if(activity.infoWindow!=null)
			activity.baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
}
