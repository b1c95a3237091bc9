/*
 * Once the execution location map has loaded, draws the visit points as an overlay and zooms so
 * they all fit. With a null or empty point list, nothing is drawn.
 */
package com.wellavan.lightapp.visit;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.OverlayManager;

class ExecuteLocMapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
    final SeniorVisitExecuteLocActivity activity;

    ExecuteLocMapLoadedCallback(SeniorVisitExecuteLocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        if ((this.activity.visitPoints != null) && (this.activity.visitPoints.size() > 0)) {
            OverlayManager localOverlayManager = new ExecuteLocOverlay(this,
                    this.activity.baiduMap);
            localOverlayManager.addToMap();
            localOverlayManager.zoomToSpan();
        }
    }
}
