/*
 * Once the Baidu map finishes loading, draws the activity's location list as an overlay and zooms
 * the map so all overlay items fit in view. A null or empty list leaves the map untouched.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.OverlayManager;

class MapLoadedOverlayCallback implements BaiduMap.OnMapLoadedCallback {
    final NewKaoQinDakaLocationActivity activity;

    MapLoadedOverlayCallback(NewKaoQinDakaLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        if(this.activity.locationList != null && this.activity.locationList.size() > 0) {
            OverlayManager overlay = new LocationOverlayManager(this, this.activity.baiduMap);
            overlay.addToMap();
            overlay.zoomToSpan();
        }

    }
}
