package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions (no registry serves the SDK): what
 * BaiduMap.addOverlay turns into an overlay.
 */
public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
