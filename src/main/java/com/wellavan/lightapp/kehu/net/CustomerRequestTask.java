package com.wellavan.lightapp.kehu.net;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.kehu.api.DeliveryListResponse;

/**
 * Sends one request of the customer module off the main thread and posts its response to the
 * handler: what is the request's code, obj the response (isSuccess false on failure).
 */
public class CustomerRequestTask extends Thread {

	private final Handler handler;
	private final ApiRequest request;

	public CustomerRequestTask(Handler handler, ApiRequest request) {
		this.handler = handler;
		this.request = request;
	}

	/**
	 * The response type that reads the answer to a request code.
	 */
	static ApiResponse createResponse(ApiRequest request) {
		switch (request.getCode()) {
		case 31:
			return new DeliveryListResponse();
		default:
			return null;
		}
	}

	@Override
	public void run() {
		ApiResponse response = createResponse(request);
		try {
			String result = HttpHelper.postForm(AppConfig.getServerUrl() + request.path, request.headers,
					request.params);
			response.success = response.parse(result);
		} catch (Exception e) {
			response.success = false;
		}
		if (!response.success) {
			response.errorMessage = ExmobiApp.getInstance().getString(R.string.net_error);
		}
		Message msg = handler.obtainMessage(request.getCode(), response);
		handler.sendMessage(msg);
	}
}
