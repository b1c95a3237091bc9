/*
 * Sends the user's own position as a form. Unlike the other requests, it takes string values and
 * copies them without conversion, then parses the reply as LocationResponse under message 6.
 */
package com.wellavan.lightwork.tracker.response;

import com.wellavan.lightwork.tracker.request.Response2;

import java.util.HashMap;

/**
 * 上报本人当前位置（locRst.*），结果不回给界面（消息 6，LocationResponse）
 */
public class LocationReportRequest extends TrackerRequest {

	public LocationReportRequest(String token, HashMap<String, String> values) {
		super(6, "/app/tracker/client/v1/reportLocation.action", token);
		if (values != null) {
			params.putAll(values);
		}
	}

	@Override
	public Response2 createResponse() {
		return new LocationResponse();
	}
}
