/*
 * Passes an integer command code up to ResultHolder; the order sender and thread branch on it
 * through getCode().
 */
package com.wellavan.lightapp.order.net;

import com.wellavan.compons.settings.ResultHolder;

public class OrderRequest extends ResultHolder {
	public OrderRequest(int code) {
		super(code);
	}
}
