/*
 * After the visit location map loads, adds the visit points as an overlay and zooms so they all
 * fit. A null or empty point list leaves the map untouched.
 */
package com.wellavan.lightapp.visit;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.OverlayManager;

class LocationMapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
    final SeniorVisitLocationActivity activity;

    LocationMapLoadedCallback(SeniorVisitLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        if ((this.activity.visitPoints != null) && (this.activity.visitPoints.size() > 0)) {
            OverlayManager localOverlayManager = new LocationOverlay(this, this.activity.baiduMap);
            localOverlayManager.addToMap();
            localOverlayManager.zoomToSpan();
        }
    }
}
