/*
 * Hides the info window on the visit location map when the map itself is tapped, if one has been
 * created; POI taps are returned as not handled.
 */
package com.wellavan.lightapp.visit;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class LocationMapClickListener implements BaiduMap.OnMapClickListener {
    final SeniorVisitLocationActivity activity;

    LocationMapClickListener(SeniorVisitLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (this.activity.infoWindow != null) {
            this.activity.baiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
