/*
 * Maps a tapped marker to a pager page by its z-index and shows its info window; every tap is
 * reported as handled.
 */
package com.wellavan.lightapp.visit;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class ExecuteLocMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final SeniorVisitExecuteLocActivity activity;

    ExecuteLocMarkerClickListener(SeniorVisitExecuteLocActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int zIndex = marker.getZIndex();
        // Z-index 600 is handled on its own, using the current page. Other values at or above
        // markerIndexOffset map to page zIndex minus the offset, so offset 10 with zIndex 13 gives
        // page 3. Lower values do nothing.
        if ((zIndex != 600) && (zIndex >= this.activity.markerIndexOffset)) {
            this.activity.viewPager.setCurrentItem(zIndex
                    - this.activity.markerIndexOffset);
            this.activity.selectItem(zIndex
                    - this.activity.markerIndexOffset);
            this.activity.showInfoWindow(marker,
                    zIndex - this.activity.markerIndexOffset);
        } else if (zIndex == 600) {
            this.activity.showInfoWindow(marker, this.activity.viewPager.getCurrentItem());
        }

        return true;
    }
}
