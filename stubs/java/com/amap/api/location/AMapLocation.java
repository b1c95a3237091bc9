package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's network location fix (the served SDK only reaches AMap's servers, which
 * nothing here may reach). Latitude, longitude, accuracy, time and provider come from
 * android.location.Location; a test sets them and hands the fix to
 * {@link AMapLocationClient#deliver(AMapLocation)}.
 */
public class AMapLocation extends Location {
    /**
     * No setter fills errorCode, so every fix here reports 0; AMap's AMapLocation has setErrorCode
     * to mark a failed fix.
     */
    private int errorCode;
    private String address;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0 means a successful fix. */
    public int getErrorCode() { return errorCode; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
}
