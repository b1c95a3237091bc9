/*
 * Requests today's team list and parses the reply as TrackResponse, delivered as message 9.
 */
package com.wellavan.lightwork.tracker.response;

import com.wellavan.lightwork.tracker.request.Response2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 团队成员当天的最后位置和状态（消息 9，TrackResponse）
 */
public class DetailParams extends TrackerRequest {

	public DetailParams(String token) {
		super(9, "/app/tracker/client/v1/getTrackerList.action", token);
		// Locale.ENGLISH keeps the digits ASCII whatever the device language; the day is taken in
		// the device's time zone.
		params.put("qdate", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
	}

	@Override
	public Response2 createResponse() {
		return new TrackResponse();
	}
}
