/*
 * Turns a marker tap on the visit location map into a pager selection, with the z-index taken
 * directly as the page index, and reports every tap as handled.
 */
package com.wellavan.lightapp.visit;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class LocationMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final SeniorVisitLocationActivity activity;

    LocationMarkerClickListener(SeniorVisitLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int zIndex = marker.getZIndex();
        // Only the z-index 600 marker opens an info window, and it does so for the current page.
        if (zIndex != 600) {
            this.activity.viewPager.setCurrentItem(zIndex);
            this.activity.selectItem(zIndex);
        } else {
            this.activity.showInfoWindow(marker, this.activity.viewPager.getCurrentItem());
        }

        return true;
    }
}
