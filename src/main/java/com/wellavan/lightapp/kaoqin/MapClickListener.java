/*
 * Hides the map's info window on a tap anywhere on the map, provided the activity holds one. Taps
 * on points of interest return false, so they are not consumed.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final NewKaoQinDakaLocationActivity activity;

    MapClickListener(NewKaoQinDakaLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if(this.activity.infoWindow != null) {
            this.activity.baiduMap.hideInfoWindow();
        }

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
