package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate (no registry serves the SDK): a change of
 * centre and/or zoom, applied by BaiduMap.
 */
public class MapStatusUpdate {
    LatLng target;
    float zoom = -1;
    float zoomBy;
    LatLngBounds bounds;
}
