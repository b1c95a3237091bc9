/*
 * Sends an ApiRequest as an HTTP form post to the configured server and wraps the reply in a
 * response object chosen by the request's code. execute joins the server base and the request
 * path, and can swap the host for a resolved address. It then posts the request's headers and
 * params and lets the new response decide whether it accepts the raw text. Network exceptions are
 * caught and reported through a fresh response with its enabled flag cleared and an error code
 * set. RequestThread calls execute and reads the locked flag set here to decide how to retry.
 */
package com.wellavan.lightapp.chexiao.net;

import android.text.TextUtils;
import android.util.Log;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.chexiao.response.AmountResponse2;
import com.wellavan.lightapp.chexiao.net.response.Command12Response;
import com.wellavan.lightapp.chexiao.net.response.Command13Response;
import com.wellavan.lightapp.chexiao.net.response.Command14Response;
import com.wellavan.lightapp.chexiao.net.response.Command15Response;
import com.wellavan.lightapp.chexiao.net.response.Command17Response;
import com.wellavan.lightapp.chexiao.net.response.Command18Response;
import com.wellavan.lightapp.chexiao.net.response.Command19Response;
import com.wellavan.lightapp.chexiao.net.response.Command23Response;
import com.wellavan.lightapp.chexiao.net.response.Command24Response;
import com.wellavan.lightapp.chexiao.net.response.Command26Response;
import com.wellavan.lightapp.chexiao.net.response.Command27Response;
import com.wellavan.lightapp.chexiao.net.response.Command29Response;
import com.wellavan.lightapp.chexiao.net.response.Command31Response;
import com.wellavan.lightapp.chexiao.net.response.Command32Response;
import com.wellavan.lightapp.chexiao.net.response.Command33Response;
import com.wellavan.lightapp.chexiao.net.response.Command34Response;
import com.wellavan.lightapp.chexiao.net.response.Command35Response;
import com.wellavan.lightapp.chexiao.net.response.Command36Response;
import com.wellavan.lightapp.chexiao.net.response.Command37Response;
import com.wellavan.lightapp.chexiao.net.response.Command38Response;
import com.wellavan.lightapp.chexiao.net.response.Command39Response;
import com.wellavan.lightapp.chexiao.net.response.Command40Response;
import com.wellavan.lightapp.chexiao.net.response.Command4097Response;
import com.wellavan.lightapp.chexiao.net.response.Command4098Response;
import com.wellavan.lightapp.chexiao.net.response.Command4099Response;
import com.wellavan.lightapp.chexiao.net.response.Command41Response;
import com.wellavan.lightapp.chexiao.net.response.Command4101Response;
import com.wellavan.lightapp.chexiao.net.response.Command43Response;
import com.wellavan.lightapp.chexiao.net.response.Command44Response;
import com.wellavan.lightapp.chexiao.net.response.Command45Response;
import com.wellavan.lightapp.chexiao.net.response.Command46Response;
import com.wellavan.lightapp.chexiao.net.response.Command47Response;
import com.wellavan.lightapp.chexiao.net.response.Command6Response;
import com.wellavan.lightapp.chexiao.net.response.Command8Response;
import com.wellavan.lightapp.chexiao.net.response.Command9Response;
import com.wellavan.lightapp.chexiao.response.CreateIdResponse;
import com.wellavan.lightapp.chexiao.response.PhotoListResponse;
import com.wellavan.lightapp.chexiao.response.ResultResponse;
import com.wellavan.lightapp.chexiao.response.ResultResponse2;
import com.wellavan.lightapp.chexiao.net.response.SaveExchangeProductsResponse;
import com.wellavan.lightapp.chexiao.response.SaveResultResponse;
import com.wellavan.lightapp.chexiao.response.SubmitIdResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

public class RequestSender {

	/**
	 * Returns a new, empty response of the type matching the request code, which must equal the
	 * value the request passed to its constructor; for example, SaveSaleOrderRequest uses 4100 and
	 * gets a CreateIdResponse. Codes 50 to 53 share one type that is given the code. Any code not
	 * listed returns null, so a new request type needs a case here.
	 */
	public static ApiResponse createResponse(ApiRequest request) {
		ApiResponse ret = null;
		
		switch (request.getCode()) {
		case 6:
			ret = new Command6Response();
			break;
		case 7:
			ret = new PhotoListResponse();
			break;
		case 8:
			ret = new Command8Response();
			break;
		case 9:
			ret = new Command9Response();
			break;
		case 10:
			ret = new ResultResponse2();
			break;
		case 12:
			ret = new Command12Response();
			break;
		case 13:
			ret = new Command13Response();
			break;
		case 14:
			ret = new Command14Response();
			break;
		case 15:
			ret = new Command15Response();
			break;
		case 17:
			ret = new Command17Response();
			break;
		case 18:
			ret = new Command18Response();
			break;
		case 19:
			ret = new Command19Response();
			break;
		case 23:
			ret = new Command23Response();
			break;
		case 24:
			ret = new Command24Response();
			break;
		case 25:
			// 25 is the redemption record list (queryCarExchangeProductBas), read by RecordsHandler as a page of orders.
			ret = new com.wellavan.lightapp.chexiao.response.OrderPageResponse();
			break;
		case 26:
			ret = new Command26Response();
			break;
		case 27:
			ret = new Command27Response();
			break;
		case 28:
			ret = new SubmitIdResponse();
			break;
		case 29:
			ret = new Command29Response();
			break;
		case 30:
			ret = new ResultResponse();
			break;
		case 31:
			ret = new Command31Response();
			break;
		case 32:
			ret = new Command32Response();
			break;
		case 33:
			ret = new Command33Response();
			break;
		case 34:
			ret = new Command34Response();
			break;
		case 35:
			ret = new Command35Response();
			break;
		case 36:
			ret = new Command36Response();
			break;
		case 37:
			ret = new Command37Response();
			break;
		case 38:
			ret = new Command38Response();
			break;
		case 39:
			ret = new Command39Response();
			break;
		case 40:
			ret = new Command40Response();
			break;
		case 41:
			ret = new Command41Response();
			break;
		case 42:
			ret = new SaveExchangeProductsResponse();
			break;
		case 43:
			ret = new Command43Response();
			break;
		case 44:
			ret = new Command44Response();
			break;
		case 45:
			ret = new Command45Response();
			break;
		case 46:
			ret = new Command46Response();
			break;
		case 47:
			ret = new Command47Response();
			break;
		case 48:
			ret = new SaveResultResponse();
			break;
		case 1024:
			// the van's returns to the warehouse, a page of transfers
			ret = new com.wellavan.lightapp.diaobodan.net.response.TransferListResponse();
			break;
		case 50:
		case 51:
		case 52:
		case 53:
			// deliveries: list, detail, confirm, payments
			ret = new com.wellavan.lightapp.chexiao.response.DeliveryResponse(request.getCode());
			break;
		case 4097:
			ret = new Command4097Response();
			break;
		case 4098:
			ret = new Command4098Response();
			break;
		case 4099:
			ret = new Command4099Response();
			break;
		case 4100:
			ret = new CreateIdResponse();
			break;
		case 4101:
			ret = new Command4101Response();
			break;
		default:
			ret = null;
			break;
		}
		return ret;
	}

	/**
	 * Performs one blocking post and returns a response whose enabled flag tells success. It only
	 * reads from the request, so the same request object can be sent again. RequestThread passes
	 * true for useResolvedHost only on its retry, when the first response set locked.
	 */
	public static ApiResponse execute(ApiRequest request, boolean useResolvedHost) {

		ExmobiApp.getInstance().getApplicationContext();
		// Headers are copied into a fresh map, so the Host header added below never reaches the
		// request's own extras, which a retry reuses.
		HashMap<String, String> files = new HashMap<String, String>();
		if (request.getExtras() != null)
			files.putAll(request.getExtras());
		ApiResponse response = null;
		try {
			// String.format joins base and path with no separator, e.g. the server base plus
			// /app/esss/carsale/client/v2/confirmExchange.action. getMessage returns message, or
			// the request's url field when message is empty.
			String strUrl = String.format("%s%s", AppConfig.getServerUrl(),
					request.getMessage());

			// The configured host is resolved, and String.replace swaps every occurrence of that
			// host text in the URL for the address. The original name is sent in the Host header.
			// If resolution returns empty, the URL and headers stay unchanged.
			if (useResolvedHost) {
				String tempHost = AppConfig.getSettings().serverIp; // 存放实际的host
				String resolvedIP = HttpHelper.resolveHost(tempHost);
				if (!TextUtils.isEmpty(resolvedIP)) {
					files.put("Host", tempHost);
					strUrl = strUrl.replace(tempHost, resolvedIP);
				}
			}

			Log.d("httpok", "车销接口通信=" + strUrl);
			// The response object is created only after the reply text arrives, and accepts judges
			// that raw text.
			String resultString = HttpHelper.postForm(strUrl, files, request.getParams());
			response = createResponse(request);
			Log.d("httpok", "车销接口通信=" + resultString);
			if (response.accepts(resultString)) {
				response.setEnabled(true);
			} else {
				// A reply that arrived but was rejected by accepts gets error code 1005, which
				// sets it apart from the network failures below.
				response.errorCode = 1005;
				response.setEnabled(false);
			}
		} catch (SocketTimeoutException e) {
			LogWriter.logError("车销接口通信超时异常=" + e.getMessage() + " cmdtype:"
					+ request.getCode());
			response = createResponse(request);
			response.setEnabled(false);
			response.errorCode = 1002;
			response.locked = true;
		} catch (UnknownHostException e) {
			LogWriter.logError("车销接口通信位置域名异常=" + e.getMessage() + " cmdtype:"
					+ request.getCode());
			response = createResponse(request);
			response.setEnabled(false);
			response.errorCode = 1001;
			response.locked = true;
		} catch (Exception e) {
			LogWriter.logError("车销接口通信异常=" + e.getMessage() + " cmdtype:"
					+ request.getCode());
			response = createResponse(request);
			response.setEnabled(false);
			response.errorCode = 1004;
			
		} 
		
		// The request's count is copied onto the response's level on every path that reaches here,
		// success or failure.
		response.setLevel(request.getCount());
		return response;
	}
}
