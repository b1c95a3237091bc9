/*
 * Fetches one person's track detail for one day. Null values are dropped from the form, the rest
 * are posted as text, and the reply parses as TrackDetailResponse under message 2.
 */
package com.wellavan.lightwork.tracker.response;

import com.wellavan.lightwork.tracker.request.Response2;

import java.util.HashMap;

/**
 * 某人某天的轨迹明细（消息 2，TrackDetailResponse）: qdate, uid
 */
public class TrackDetailRequest extends TrackerRequest {

	public TrackDetailRequest(String token, HashMap<String, Object> values) {
		super(2, "/app/tracker/client/v1/getTrackDetail.action", token);
		putAll(values);
	}

	@Override
	public Response2 createResponse() {
		return new TrackDetailResponse();
	}
}
