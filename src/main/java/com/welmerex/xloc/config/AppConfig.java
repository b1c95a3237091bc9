/*
 * Holds one application's location settings as public mutable fields with defaults; LocConfig
 * writes them to its XML file and reads them back.
 */
package com.welmerex.xloc.config;

import java.util.ArrayList;

public class AppConfig {
	public static String locTypeOne = "1";
	public static String locTypeTwo = "2";
	public static String locTypeThree = "3";
	public static String locTypeFour = "4";
	public String applicationId = "";
	public String cellIdFrequence = "";
	public String locType = locTypeOne;
	public String weekFilter = "1111111";
	/**
	 * XlocGlobal.getTimeFilterRange reads this as four two-digit parts, so the default shows as
	 * 00:00-24:00.
	 */
	public String timeFilter = "00002400";
	public String startDate = "";
	public String endDate = "";
	public String reportId = "";
	public String extra = "";

	/** 平时上班日期列表 */
	public ArrayList<String> workDayList = new ArrayList<String>();
	/** 平时节假日日期列表 */
	public ArrayList<String> holidayList = new ArrayList<String>();
}
