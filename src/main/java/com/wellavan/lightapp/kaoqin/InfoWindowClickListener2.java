/*
 * Hides the map's info window when it is tapped. MarkerClickListener3 creates this listener and
 * passes itself so that it can reach the activity's map.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.InfoWindow;

class InfoWindowClickListener2 implements InfoWindow.OnInfoWindowClickListener {
	final MarkerClickListener3 markerListener;
	
	InfoWindowClickListener2(MarkerClickListener3 listener) {
		this.markerListener = listener;
	}
	/**
	 * 信息窗口点击事件
	 * 
	 */
	@Override
	public void onInfoWindowClick() {
		this.markerListener.activity.baiduMap.hideInfoWindow();
	}
}
