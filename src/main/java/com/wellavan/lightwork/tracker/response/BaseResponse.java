/*
 * Root of the tracker replies: it only records the reply-type number its subclass passes in, for
 * example 104 for DetailResponse.
 */
package com.wellavan.lightwork.tracker.response;

import com.wellavan.lightwork.tracker.request.Response2;

/**
 * Reply of a tracker request; the number names the reply type, the subclass parses the body.
 */
public class BaseResponse extends Response2 {
	protected int responseType;

	public BaseResponse(int responseType) {
		this.responseType = responseType;
	}
}
