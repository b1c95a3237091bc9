/*
 * Closes the map info window when it is tapped. It reaches the map through the marker click
 * listener that created this listener.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.InfoWindow;

class MarkerInfoWindowClickListener
        implements
        InfoWindow.OnInfoWindowClickListener {

    final ScheduleMarkerClickListener owner;

    MarkerInfoWindowClickListener(ScheduleMarkerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onInfoWindowClick() {
        owner.activity.baiduMap.hideInfoWindow();
    }
}
