/*
 * Serializable place record, either built empty or copied from a Baidu Map PoiInfo result. Its
 * selected flag drives the check mark in AddressListAdapter.
 */
package com.wellavan.lightapp.kehu.adapter;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;

public class PoiItem implements Serializable
{
    public PoiItem()
    {

    }

    public PoiItem(PoiInfo info)
    {
        this.name = info.name;
        this.address = info.address;
        this.city = info.city;
        this.hasDetails = info.hasCaterDetails;
        this.panoramic = info.isPano;

        // Without a location, latitude and longitude keep their default of 0.0.
        if (info.location != null)
        {
            this.latitude = info.location.latitude;
            this.longitude = info.location.longitude;
        }

        this.name = info.name;
        this.phone = info.phoneNum;
        this.postCode = info.postCode;
    }

    public String name;
    public String address;
    public String city;
    /**
     * The PoiInfo constructor never sets these three fields, so they start as empty strings rather
     * than null.
     */
    public String label = "";
    public String category = "";
    public String source = "";
    public boolean hasDetails;
    public boolean panoramic;
    public String phone;
    public String postCode;
    public double latitude;
    public double longitude;
    public boolean selected;
}
