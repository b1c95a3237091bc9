/*
 * Closes the map's info window when it is tapped, reaching the map through the marker listener
 * that created it and that listener's activity.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.InfoWindow;

class TGangInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final TGangMarkerClickListener markerListener;
    TGangInfoWindowClickListener(TGangMarkerClickListener listener) {
        this.markerListener = listener;
    }
    
	@Override
	public void onInfoWindowClick() {
		markerListener.tGangActy.baiduMap.hideInfoWindow();
	}
}
