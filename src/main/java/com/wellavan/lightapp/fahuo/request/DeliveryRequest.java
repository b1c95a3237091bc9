/*
 * Request codes for the five delivery calls; DeliveryApi.createResponse switches on them to choose
 * a parser.
 */
package com.wellavan.lightapp.fahuo.request;

import com.wellavan.compons.settings.ResultHolder;

public class DeliveryRequest extends ResultHolder {
	
	public static final int REQ_LIST = 1001;
	public static final int REQ_DETAIL = 1002;
	public static final int REQ_SAVEUPDATE = 1003;
	public static final int REQ_ORDERLIST = 1004;
	public static final int REQ_ORDERDETAIL = 1005;

	public DeliveryRequest(int code) {
		super(code);
	}

}
