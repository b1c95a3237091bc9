package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (no registry serves the SDK): holds
 * the options the app sets; the stand-in client only keeps them.
 */
public class LocationClientOption {
    /**
     * Only Hight_Accuracy exists here; Baidu's LocationMode also has Battery_Saving and
     * Device_Sensors.
     */
    public enum LocationMode { Hight_Accuracy }

    private LocationMode locationMode;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;
    private boolean needLocationPoiList;

    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setIsNeedLocationPoiList(boolean needLocationPoiList) { this.needLocationPoiList = needLocationPoiList; }
}
