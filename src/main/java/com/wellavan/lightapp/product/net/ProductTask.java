/*
 * Runs one HTTP form post on its own thread and hands the parsed reply back through a Handler.
 * createResponse picks a reply parser from the request code. run posts the request's path, headers
 * and params to the server URL, lets the parser read the body, and sends exactly one message even
 * when the post throws. Each task is started once, as with any Thread.
 */
package com.wellavan.lightapp.product.net;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.settings.ResultHolder;
import com.wellavan.lightapp.product.net.response.ProductListRequest;
import com.wellavan.lightapp.product.network.BaseResponse;
import com.wellavan.lightapp.product.response.ProductDataResponse;
import com.wellavan.lightapp.product.response.ProductInfoResponse;
import com.wellavan.lightapp.product.response.ProductListResponse;
import com.wellavan.lightapp.product.response.ProductPriceParser;
import com.wellavan.lightapp.product.response.ProductResponse;
import com.wellavan.lightapp.product.response.SaveProductResponse;
import com.wellavan.lightapp.product.response.StockCountResponse;
import com.wellavan.lightapp.product.response.StockParser;

/**
 * Sends one product request off the main thread and posts its response to the handler: what is
 * the response type, obj the response (isSuccess false when the request failed).
 */
public class ProductTask extends Thread {

	private final Handler handler;
	private final ResultHolder request;

	public ProductTask(Handler handler, ResultHolder request) {
		this.handler = handler;
		this.request = request;
	}

	/**
	 * The response type that reads the answer to a request code.
	 */
	static BaseResponse createResponse(ResultHolder request) {
		// Unknown codes fall back to ProductResponse, which keeps data as text; code 29 maps to
		// the net.response ProductListResponse, not the class of the same name in the response
		// package.
		switch (request.getCode()) {
		case 10:
			return new ProductPriceParser();
		case 12:
			return new SaveProductResponse();
		case 13:
			return new ProductListResponse();
		case 14:
			return new ProductDataResponse();
		case 15:
			return new ProductInfoResponse();
		case ProductListRequest.CODE:
			return new com.wellavan.lightapp.product.net.response.ProductListResponse();
		case 31:
			return new StockCountResponse();
		case 32:
			return new StockParser();
		default:
			return new ProductResponse();
		}
	}

	@Override
	public void run() {
		BaseResponse response = createResponse(request);
		try {
			String result = HttpHelper.postForm(AppConfig.getServerUrl() + request.getMessage(), request.getExtras(),
					request.getParams());
			// A body that parses marks success, since accepts only delegates to parse.
			response.setEnabled(response.accepts(result));
		} catch (Exception e) {
			// Any exception marks failure, so the handler still receives a reply object to
			// inspect.
			response.setEnabled(false);
		}
		// The message's what is the reply type and obj is the reply itself, so a handler must cast
		// obj according to what.
		Message msg = handler.obtainMessage(response.getType(), response);
		handler.sendMessage(msg);
	}
}
