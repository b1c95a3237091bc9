/*
 * Runs one page query of the purchase-order list on its own thread. The constructor copies the
 * PurchaseOrderQuery into form fields once, so later changes to the query object do not reach this
 * task. run posts the form, lets parse set success and posts the reply with what CODE.
 */
package com.wellavan.lightapp.dms.caigoudingdan.net;

import android.os.Handler;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.dms.caigoudingdan.response.PurchaseOrderPageResponse;

import java.util.HashMap;

/**
 * Asks for one page of purchase orders and hands the PurchaseOrderPageResponse to the handler
 * (what 202).
 */
public class OrderPageTask extends Thread {

	public static final int CODE = 202;
	private final Handler handler;
	private final HashMap<String, String> headers = new HashMap<String, String>();
	private final HashMap<String, String> params = new HashMap<String, String>();

	public OrderPageTask(Handler handler, String token, PurchaseOrderQuery query) {
		this.handler = handler;
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		if (token != null) {
			headers.put("auth-code", token);
		}
		// Page number and size pass through unchanged; PurchaseOrderQuery starts them at "1" and
		// "10".
		params.put("query.currentPage", query.pageNo);
		params.put("query.recPerPage", query.pageSize);
		params.put("query.start_date", query.startDate == null ? "" : query.startDate);
		params.put("query.end_date", query.endDate == null ? "" : query.endDate);
		params.put("query.menu_id", query.menuId == null ? "" : query.menuId);
	}

	@Override
	public void run() {
		PurchaseOrderPageResponse response = new PurchaseOrderPageResponse();
		try {
			// The return value is not kept here because parse already stores it in success.
			response.parse(HttpHelper.postForm(AppConfig.getServerUrl() + "/app/dms/client/v1/queryPurchaseOrderPage.action", headers, params));
		} catch (Exception e) {
			// A failed post or parse still yields a message, with success false.
			response.success = false;
		}
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(CODE, response));
		}
	}
}
