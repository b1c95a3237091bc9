/*
 * Runs one scan request on its own thread. createResponse picks the parser from the request code.
 * HttpHelper.postForm sends extras and params to the server address plus the request's path. The
 * parse outcome is stored as the response's enabled flag before the response is handed to the
 * handler.
 */
package com.wellavan.lightapp.scan.net;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.settings.ResultHolder;
import com.wellavan.lightapp.scan.http.request.RecordListResponse;
import com.wellavan.lightapp.scan.http.request.ScanResultData;

/**
 * Sends one request of the scan module off the main thread and posts its response to the handler:
 * what is the request's code, obj the response (isSuccess false on failure).
 */
public class RequestTask extends Thread {

	private final Handler handler;
	private final ResultHolder request;

	public RequestTask(Handler handler, ResultHolder request) {
		this.handler = handler;
		this.request = request;
	}

	/**
	 * The response type that reads the answer to a request code.
	 */
	static ScanResponse createResponse(ResultHolder request) {
		// Code 1 gives ScanResultData and code 2 gives RecordListResponse, matching
		// ScanResultRequest and RecordListRequest. Any other code gives null.
		switch (request.getCode()) {
		case 1:
			return new ScanResultData();
		case 2:
			return new RecordListResponse();
		default:
			return null;
		}
	}

	@Override
	public void run() {
		ScanResponse response = createResponse(request);
		try {
			String result = HttpHelper.postForm(AppConfig.getServerUrl() + request.getMessage(), request.getExtras(),
					request.getParams());
			// The enabled flag records whether the body parsed. A network or HTTP exception clears
			// it the same way, so the handler sees a single failure path.
			response.setEnabled(response.accepts(result));
		} catch (Exception e) {
			response.setEnabled(false);
		}
		// When isSuccess reports failure, errorMessage is replaced with the app's net_error string
		// before posting.
		if (!response.isSuccess()) {
			response.errorMessage = ExmobiApp.getInstance().getString(R.string.net_error);
		}
		Message msg = handler.obtainMessage(request.getCode(), response);
		handler.sendMessage(msg);
	}
}
