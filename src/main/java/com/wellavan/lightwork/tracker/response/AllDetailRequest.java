/*
 * Asks for every location point one person recorded on one day. The values map becomes the form,
 * with null entries skipped, and the reply parses as DetailResponse, delivered to a handler as
 * message 4.
 */
package com.wellavan.lightwork.tracker.response;

import com.wellavan.lightwork.tracker.request.Response2;

import java.util.HashMap;

/**
 * 某人某天的全部定位点（消息 4，DetailResponse）: qdate, uid
 */
public class AllDetailRequest extends TrackerRequest {

	public AllDetailRequest(String token, HashMap<String, Object> values) {
		super(4, "/app/tracker/client/v1/getAllDetail.action", token);
		putAll(values);
	}

	@Override
	public Response2 createResponse() {
		return new DetailResponse();
	}
}
