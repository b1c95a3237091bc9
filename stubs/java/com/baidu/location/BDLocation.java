package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (no registry serves the SDK): one location fix.
 * The device is absent here, so a test builds the fix with the setters and hands it to
 * {@link LocationClient#deliver(BDLocation)}.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private int locType;
    private float radius;
    private boolean hasRadius;
    private String time;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    /** 61 is a GPS fix, 161 a network fix; other values are failures. */
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public float getRadius() { return radius; }
    public boolean hasRadius() { return hasRadius; }
    public void setRadius(float radius) { this.radius = radius; this.hasRadius = true; }
    /** Fix time as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() { return time; }
    /**
     * Time stays null unless a test sets it, while Baidu's SDK fills it on each fix.
     */
    public void setTime(String time) { this.time = time; }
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
    /**
     * No setter exists, so the street number is always null here; Baidu's BDLocation takes it from
     * the address it resolves.
     */
    public String getStreetNumber() { return streetNumber; }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + "," + longitude + " type=" + locType + " radius=" + radius + " time=" + time + "]";
    }
}
