/*
 * Fetches one page of a person's daily history. The map values are posted as text with null
 * entries dropped, and the reply parses as RecordListResponse under message 3.
 */
package com.wellavan.lightwork.tracker.response;

import com.wellavan.lightwork.tracker.request.Response2;

import java.util.HashMap;

/**
 * 某人的历史里程，按天分页（消息 3，RecordListResponse）: qdate, page, rows, uid
 */
public class HistoryRequest extends TrackerRequest {

	public HistoryRequest(String token, HashMap<String, Object> values) {
		super(3, "/app/tracker/client/v1/getHistoryList.action", token);
		putAll(values);
	}

	@Override
	public Response2 createResponse() {
		return new RecordListResponse();
	}
}
