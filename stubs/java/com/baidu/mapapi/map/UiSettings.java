package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's UiSettings (no registry serves the SDK).
 */
public class UiSettings {
    private boolean zoomGesturesEnabled = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        // Only stores the flag, so gestures are unchanged, unlike the SDK's UiSettings, which
        // turns pinch zoom on or off.
        this.zoomGesturesEnabled = enabled;
    }
}
