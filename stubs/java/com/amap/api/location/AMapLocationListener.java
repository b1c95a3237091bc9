package com.amap.api.location;

/**
 * Stand-in for AMap's location listener (the served SDK only reaches AMap's servers).
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
