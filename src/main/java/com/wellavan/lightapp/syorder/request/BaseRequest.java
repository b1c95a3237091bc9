/*
 * Base for order requests; the code passed in picks the response type in OrderReporter.
 */
package com.wellavan.lightapp.syorder.request;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 订单相关接口请求。
 */
public class BaseRequest extends ResultHolder {

	/**
	 * @param code
	 */
	public BaseRequest(int code) {
		super(code);
	}

}
