/*
 * Serializable bag of what one page of the location pager may show about a punch: place and
 * address, latitude and longitude as separate strings, times, photo, remark, shift and schedule
 * names, plus flags that steer how the page behaves. Every string field starts as an empty string
 * rather than null, and every boolean starts false.
 */
package com.wellavan.lightapp.kaoqin.model;

import java.io.Serializable;

public class LocationPagerInfo implements Serializable {
	public String address = "";
	public boolean checkIn;
	public String dakaLocation = "";
	public String dakaPoint = "";
	public String dakaTime = "";
	public String detail = "";
	public String displayTime = "";
	public String distance = "";
	public String flag = "";
	public String image = "";
	public boolean isCheckIn;
	public boolean isEnabled;
	public boolean isFirst;
	public boolean isSignIn;
	public boolean isValid;
	public String latitude = "";
	public String location = "";
	public String longitude = "";
	public boolean multiShift;
	public String name = "";
	public String photo = "";
	public String place = "";
	public String remark = "";
	public String remarkTime = "";
	public String remarkType = "";
	public String result = "";
	public String scheduleName = "";
	public String shiftName = "";
	public boolean showLocation;
	public String sign = "";
	public String state = "";
	public String status = "";
	public String tag = "";
	public String time = "";
	public String title = "";
	public String type = "";
	/** 拜访定位页：客户位置、是否到达、打卡时间和位置 */
	public String cmLocation = "";
	public boolean arrived;
	public String checkTime = "";
	public String checkLocation = "";
}
