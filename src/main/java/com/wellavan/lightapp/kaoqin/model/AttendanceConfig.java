/*
 * Serializable attendance settings: string flags and limits, shift lists and places. Every field
 * starts non-null except ranges, which newRange creates on first use.
 */
package com.wellavan.lightapp.kaoqin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttendanceConfig implements Serializable {
	public String cameraFlag = "";
	public String earlyLimit = "";
	public String isCanSelectPhoto = "";
	public String isPhoto = "";
	public String isSchedule = "";
	public String isWorkDay = "";
	public List<AttendanceItem> items = new ArrayList<AttendanceItem>();
	public String lateLimit = "";
	public String maxPhoto = "";
	public String maxWidth = "";
	public String mode = "";
	public String offAbsenteeismOffset = "";
	public String onAbsenteeismOffset = "";
	/**
	 * Null until newRange runs.
	 */
	public ArrayList<AttendanceRange> ranges;
	public String tenantId = "";
	public String timeCheckFlag = "";
	public List<AttendanceItem> timeItems = new ArrayList<AttendanceItem>();
	public String uploadDir = "";
	public String uploadHandler = "";
	public String url = "";
	/** Places shown on the map, by marker z-index. */
	public List<AttendanceRange> markers = new ArrayList<AttendanceRange>();
	/** Shift items by key; NewKaoQinActy.TYPE_KEY names the one being signed. */
	public HashMap<String, AttendanceItem> scheduleMap = new HashMap<String, AttendanceItem>();

	/**
	 * A new, empty range for this setting; the caller adds it to ranges.
	 */
	public AttendanceRange newRange() {
		// Creates ranges when needed but never adds the new range to it. The caller must add it,
		// so two calls that add nothing leave ranges empty.
		if (ranges == null) {
			ranges = new ArrayList<AttendanceRange>();
		}
		return new AttendanceRange();
	}
}
