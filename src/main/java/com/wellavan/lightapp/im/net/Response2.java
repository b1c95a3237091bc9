package com.wellavan.lightapp.im.net;

import com.wellavan.compons.settings.Setting;

/**
 * Base of all responses; RequestSender sets resultCode 1001, 1002, 1004 or 1005 on failure.
 */
public class Response2 extends Setting {

	/**
	 * 判断本次请求是否已经成功
	 */
	protected boolean succeeded = true;
	//超时或域名解析失败时为true
	protected boolean networkFailed = false;

	/**
	 * 请求结果码
	 */
	public int resultCode = 0;

	public Response2(int opType) {
		super(opType);
	}

	/**
	 * Whether the reply arrived and was accepted (the same as isSuccess).
	 */
	public boolean isValid() {
		return isSuccess();
	}
}
