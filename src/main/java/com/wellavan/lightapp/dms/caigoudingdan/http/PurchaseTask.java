package com.wellavan.lightapp.dms.caigoudingdan.http;

import android.os.Handler;

import com.wellavan.lightapp.dms.caigoudingdan.response.OrderListRequest;

/**
 * The same task under the package name the order config uses.
 */
public class PurchaseTask extends com.wellavan.lightapp.dms.caigoudingdan.net.PurchaseTask {

	public PurchaseTask(Handler handler, OrderListRequest request) {
		super(handler, request);
	}
}
