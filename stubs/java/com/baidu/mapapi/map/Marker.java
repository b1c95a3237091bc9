package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Marker (no registry serves the SDK): a point overlay made from
 * MarkerOptions.
 */
public class Marker extends Overlay {
    Marker(MarkerOptions options) {
        super(options);
    }

    public LatLng getPosition() {
        return ((MarkerOptions) options).position;
    }

    public String getTitle() {
        return ((MarkerOptions) options).title;
    }

    public int getZIndex() {
        return ((MarkerOptions) options).zIndex;
    }
}
