/*
 * Fetches one person's last known position. The values become the form with null entries left out,
 * and the reply parses as LastLocationResponse under message 5.
 */
package com.wellavan.lightwork.tracker.response;

import com.wellavan.lightwork.tracker.request.Response2;

import java.util.HashMap;

/**
 * 某人的最后位置（消息 5，LastLocationResponse）: uid
 */
public class LastLocationRequest extends TrackerRequest {

	public LastLocationRequest(String token, HashMap<String, Object> values) {
		super(5, "/app/tracker/client/v1/getLastLocation.action", token);
		putAll(values);
	}

	@Override
	public Response2 createResponse() {
		return new LastLocationResponse();
	}
}
