/*
 * Request type whose only addition is passing its command code to ResultHolder.
 */
package com.wellavan.lightapp.sku.net;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 请求数据
 */
public class SkuRequest extends ResultHolder {
	
	public SkuRequest(int code) {
		super(code);
	}
}
