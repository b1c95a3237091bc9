/*
 * Links map markers to pager pages through their z-index. A marker at zIndexBase + n selects page
 * n and shows its info, while z-index 600 shows info for the page already selected.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final NewKaoQinDakaLocationActivity activity;

    MarkerClickListener(NewKaoQinDakaLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int zIndex = marker.getZIndex();
        // Markers below zIndexBase, other than 600, do nothing, yet the click is still consumed
        // because true is returned in every case.
        if(zIndex != 600 && zIndex >= this.activity.zIndexBase) {
            this.activity.viewPager.setCurrentItem(zIndex - this.activity.zIndexBase);
            this.activity.selectItem(zIndex - this.activity.zIndexBase);
            this.activity.showMarkerInfo(marker, zIndex - this.activity.zIndexBase);
        } else if(zIndex == 600) {
            this.activity.showMarkerInfo(marker, this.activity.viewPager.getCurrentItem());
        }

        return true;
    }
}
