package com.welmerex.xloc.config;

/**
 * 本地存储、待上报的一个定位点（xdoc.db locationinfotab 的一行）
 */
public class LocationInfo {
	public String applicationId = "";
	public String type = "";
	public int reportType = 0;
	public String reportId = "";
	public String cellId = "";
	public String radioType = "";
	public String bssid = "";
	/** bssid 按 "$" 分开后的第三段 */
	public String bssidSuffix = "";
	public String longitude = "";
	public String latitude = "";
	public String address = "";
	public String updateTime = "";
	public String accuracy = "";
	public String netOpen = "";
	public String gpsOpen = "";
	/** 定位来源（ltype 列） */
	public String dataSourType = "";
	public String battery = "-1";
	public String startupTime = "-1";

	@Override
	public String toString() {
		return updateTime + " " + type + " " + longitude + "," + latitude + " " + address + " acc=" + accuracy;
	}
}
