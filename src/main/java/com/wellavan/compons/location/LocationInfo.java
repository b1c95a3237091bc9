/*
 * Carries one location fix with its accuracy, time, source and address parts, and renders it in
 * four text forms: an address line joined by "|_", a coordinate line with the same separator, a
 * JSON object and a plain pipe list. The copy constructor takes over every field, so a copy's
 * fields can be changed without touching the original's. The numeric TYPE_ and SOURCE_ constants
 * name values stored in locType and locSource.
 */
package com.wellavan.compons.location;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo implements Serializable {

	public static int TYPE_GPS = 2;
	public static int TYPE_WIFI = 6;
	public static int TYPE_CELL = 4;
	public static int TYPE_NETWORK = 3;
	public static int TYPE_CACHE = 1;
	public static int TYPE_OFFLINE = 5;
	public static int TYPE_BAIDU = 7;
	public static int TYPE_AMAP = 8;
	/** Coordinate kinds for MapUtils.convertCoord: both are not GPS, so they convert as COMMON. */
	public static int COORD_TYPE_BAIDU = TYPE_BAIDU;
	public static int TYPE_D = TYPE_BAIDU;
	
	public static int SOURCE_GPS = 1;
	public static int SOURCE_NETWORK = 2;
	public static int SOURCE_CELL = 3;
	public static int SOURCE_WIFI = 4;
	public static int SOURCE_CACHE = 5;
	public static int SOURCE_OTHER = 6;

	public double latitude = 0;
	public double longitude = 0;
	public String address = "";
	public double radius = 0;
	public String locTime = "";
	public String cellInfo = null;
	public boolean hasRadius = false;
	public int locSource = 0; 
	public int locType = 0;
	public String province = "";
	public String city = "";
	public String cityCode = "";
	public String district = "";
	public String street = "";
	public String streetNumber = "";
	public boolean mockLocation = false;
	/**
	 * Coordinate system of latitude and longitude as MapUtils.convertCoord reads it: 1 GPS, any
	 * other value the GCJ-02 that both location SDKs are asked for.
	 */
	public int latLonType = 0;

	/**
	 * Unlike the field defaults, a fix made here starts with radius -1.
	 */
	public LocationInfo() {
		this.latitude = 0;
		this.longitude = 0;
		this.address = "";
		this.radius = -1;
		this.locTime = "";
		this.cellInfo = null;
		this.hasRadius = false;
	}

	/**
	 * A null argument leaves every field at its declared default, so radius is 0 here rather than
	 * the -1 of the no-argument constructor.
	 */
	public LocationInfo(LocationInfo info) {
		if (info != null) {
			this.latitude = info.latitude;
			this.longitude = info.longitude;
			this.address = info.address;
			this.radius = info.radius;
			this.locTime = info.locTime;
			this.cellInfo = info.cellInfo;
			this.locType = info.locType;
			this.locSource = info.locSource;
			this.hasRadius = info.hasRadius;
			this.province = info.province;
			this.city = info.city;
			this.cityCode = info.cityCode;
			this.district = info.district;
			this.street = info.street;
			this.streetNumber = info.streetNumber;
			this.mockLocation = info.mockLocation;
			this.latLonType = info.latLonType;
		}
	}
	
	public int getLocType() {
		return locType;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLocType(int type) {
		this.locType = type;
	}

	public void setLocTime(String locTime) {
		this.locTime = locTime;
	}

	/** The latitude (the dealer screens' y). */
	public double getY() {
		return latitude;
	}

	/** The longitude (the dealer screens' x). */
	public double getX() {
		return longitude;
	}

	/** The coordinate type, as getLocType. */
	public int getCoordType() {
		return getLocType();
	}

	public double getLatitude() {
		return latitude;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public String getLocTime() {
		return locTime;
	}

	public int getLatLonType() {
		return latLonType;
	}

	public String getAddress() {
		return address;
	}

	public double getRadius() {
		return radius;
	}
	
	/**
	 * Seven parts joined by "|_"; the last is the device mode from LocationUtils, which can be
	 * "0", "1" or "2".
	 */
	public String toDelimitedString(){
		return province + "|_" + city + "|_" + district + "|_" + street + "|_" + address + "|_" + cityCode + "|_" + LocationUtils.getLocationMode(ExmobiApp.getInstance());
	}

	public String toFormattedString() {
		//mockLocation 为 true 时输出 1，否则输出 0
		String locationMode = "0";
		if(mockLocation){
			locationMode = "1";
		}
		// Twelve parts: for latitude 30.5 and longitude 120.1 it starts "30.5,120.1|_1|_", then
		// address, province, city, district, street, an empty part, city code, the mode from
		// mockLocation (only "0" or "1", never the root "2") and an empty last part.
		return String.format("%s,%s|_%s|_%s|_%s|_%s|_%s|_%s|_%s|_%s|_%s|_%s", "" + this.getLatitude(), "" + this.getLongitude(), "" + "1", this.getAddress(),
				this.province, this.city, this.district, this.street, "", this.cityCode, locationMode, "");
	}
	
	public String toJson() {
		// streetNumber and latLonType are not written, and a null cellInfo leaves its key out
		// because JSONObject.put removes the key for null.
		JSONObject json = new JSONObject();
		try {
			json.put("wqLatitude", latitude);
			json.put("wqLongitude", longitude);
			json.put("wqAddress", address);
			json.put("radius", radius);
			json.put("loctime", locTime);
			json.put("cellInfo", cellInfo);
			json.put("loctype", locType);
			json.put("locsource", locSource);
			json.put("hasRadius", hasRadius);
			json.put("province", province);
			json.put("city", city);
			json.put("citycode", cityCode);
			json.put("district", district);
			json.put("street", street); 
			json.put("mokelocation", mockLocation); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * With latitude 30.5, longitude 120.1 and the other fields as the no-argument constructor left
	 * them, this begins "30.5|120.1|-1.0||0|" and ends with the network status.
	 */
	@Override
	public String toString() {
		//纬度|经度|精度|时间|定位来源|网络状况
		return this.latitude + "|" + this.longitude + "|" + this.radius + "|" + this.locTime + "|" + locSource + "|" + CommonUtils.getNetworkStatus();
	}

}
