/*
 * Click listener that hides the info window currently shown on TrackerMapActivity's Baidu map.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;

class MapInfoWindowCloser implements View.OnClickListener {
    final TrackerMapActivity activity;

    MapInfoWindowCloser( TrackerMapActivity tacthis ) {
        activity = tacthis;
    }

    @Override
    public void onClick( View v ) {
 		activity.baiduMap.hideInfoWindow();
    }
}
