package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Stroke (no registry serves the SDK): an outline width and colour.
 */
public class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
