package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's search result PoiInfo (no registry serves the SDK): one point
 * of interest, as a search hands it back.
 */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public String phoneNum;
    public String postCode;
    public boolean hasCaterDetails;
    public boolean isPano;
    public LatLng location;
}
