package com.wellavan.lightapp.visit;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class LocationMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final SeniorVisitLocationActivity activity;

    LocationMarkerClickListener(SeniorVisitLocationActivity paramSeniorVisitLocationActivity) {
        this.activity = paramSeniorVisitLocationActivity;
    }

    /**
     * Here the z-index is the pager index itself, with no offset. Z-index 600 shows the info
     * window for the current page. The click is always consumed.
     */
    @Override
    public boolean onMarkerClick(Marker paramMarker) {
        int i = paramMarker.getZIndex();
        if (i != 600) {
            this.activity.viewPager.setCurrentItem(i);
            this.activity.selectItem(i);
        } else {
            int j = this.activity.viewPager.getCurrentItem();
            this.activity.showInfoWindow(paramMarker, j);
        }

        return true;
    }
}
