package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Overlay (no registry serves the SDK): something drawn on the
 * map, kept by BaiduMap until removed or cleared.
 */
public class Overlay {
    BaiduMap map;
    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    public OverlayOptions getOptions() {
        return options;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
