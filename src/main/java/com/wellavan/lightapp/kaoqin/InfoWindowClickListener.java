/*
 * Hides the map's info window when it is clicked, reaching the map through the marker click
 * listener's activity.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.InfoWindow;

/**
 * 气泡的监听
 */
class  InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener{

	final KaoQinMarkerClickListener mapHolder;
	
	InfoWindowClickListener(KaoQinMarkerClickListener h){
		this.mapHolder = h;
	}
	
	@Override
	public void onInfoWindowClick() {
		
		// 隐藏InfoWindow
		mapHolder.kaoQinMapActy.baiduMap.hideInfoWindow();
	} // onInfoWindowClick
}
