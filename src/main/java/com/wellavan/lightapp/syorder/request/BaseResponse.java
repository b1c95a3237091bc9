/*
 * Base for order responses; adds resultCode, which OrderReporter sets on failure.
 */
package com.wellavan.lightapp.syorder.request;

import com.wellavan.compons.settings.Setting;

/**
 * 订单相关接口返回。
 */
public class BaseResponse extends Setting {

	/**
	 * 0 unless send sets 1001, 1002, 1004 or 1005.
	 */
	public int resultCode = 0;// 结果码

	public BaseResponse(int type) {
		super(type);
	}

}
