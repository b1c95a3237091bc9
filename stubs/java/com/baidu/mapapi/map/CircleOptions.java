package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's CircleOptions (no registry serves the SDK).
 */
public class CircleOptions extends OverlayOptions {
    LatLng center;
    int radius;
    int fillColor;
    Stroke stroke;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public CircleOptions radius(int radius) { this.radius = radius; return this; }
    public CircleOptions fillColor(int color) { this.fillColor = color; return this; }
    public CircleOptions stroke(Stroke stroke) { this.stroke = stroke; return this; }

    @Override
    Overlay newOverlay() {
        // Gives a plain Overlay, where Baidu's SDK returns a Circle.
        return new Overlay(this);
    }
}
