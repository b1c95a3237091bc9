/*
 * Sends one order request as an HTTP form POST and turns the reply into a typed response. send
 * builds the URL from the configured server URL plus the request's message path. It copies the
 * request's extras as headers and, when asked, swaps the server host for a resolved address. It
 * then posts the params, gets the matching response object from createResponse and lets that
 * object's accepts parse the body. Network and parse failures are mapped to resultCode values, and
 * the finally block stamps the request's count onto the result through setLevel.
 */
package com.wellavan.lightapp.syorder.request;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.syorder.request.command.CancelOrderResponse;
import com.wellavan.lightapp.syorder.request.command.ConfirmOrderResponse;
import com.wellavan.lightapp.syorder.request.command.DeleteOrderResponse;
import com.wellavan.lightapp.syorder.request.command.GetOneOrderResponse;
import com.wellavan.lightapp.syorder.request.command.GetOrdersRequest;
import com.wellavan.lightapp.syorder.request.command.GetOrdersResponse;
import com.wellavan.lightapp.syorder.request.command.GetProdInfosRequest;
import com.wellavan.lightapp.syorder.request.command.GetProdInfosResponse;
import com.wellavan.lightapp.syorder.request.command.ReportResponse;
import com.wellavan.lightapp.syorder.request.command.SubmitResult;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单相关接口请求通信类。
 */
public class OrderReporter {

	/**
	 * 发送订单相关接口请求
	 * 
	 * @param request
	 * @param usePermanetIp
	 *            是否启用固定ip，true采用固定ip访问方式，false采用域名访问方式。
	 * @return
	 */
	public static BaseResponse send(BaseRequest request, boolean usePermanetIp) {
		ExmobiApp.getInstance()
				.getApplicationContext();

		BaseResponse result = null;

		// Extras are copied into a new map so the Host header added below never changes the
		// request's own map.
		Map<String, String> exts = new HashMap<String, String>();
		if (request.getExtras() != null) {
			exts.putAll(request.getExtras());
		}
		try {
			String url = String.format("%s%s", AppConfig.getServerUrl(),
					request.getMessage());

			// With serverIp S resolving to address A, every S in the URL is replaced by A, and S
			// is sent as the Host header. An empty resolution leaves the URL and headers
			// unchanged.
			if (usePermanetIp) {
				String newIp = HttpHelper.resolveHost(AppConfig.getSettings().serverIp);
				if (!TextUtils.isEmpty(newIp)) {
					exts.put("Host", AppConfig.getSettings().serverIp);
					url = url.replace(AppConfig.getSettings().serverIp, newIp);
				}
			}

			System.out.println("蓝海订单上报接口="+url);
			String data = HttpHelper.postFormLong(url, exts,
					request.getParams());

			result = createResponse(request);
			// accepts returns false when the response class cannot parse the body; that is
			// recorded as 1005.
			boolean parsed = result.accepts(data);
			if (!parsed) {
				result.resultCode = 1005;// 解析失败
			}
			System.out.println("蓝海订单上报接口="+data);

			// enabled mirrors whether parsing succeeded.
			result.setEnabled(parsed);
			return result;

		} catch (SocketTimeoutException e) {
			// Timeout gives code 1002 and sets locked, which ReportThread reads to send its retry
			// through the resolved address.
			LogWriter.logError("蓝海订单上报接口通信超时异常=" + e.getMessage()
					+ " cmdtype:" + request.getCode());

			result = createResponse(request);
			result.setEnabled(false);
			result.resultCode = 1002;
			result.locked = true;
			return result;

		} catch (UnknownHostException e) {
			// Unknown host gives code 1001 and also sets locked, so the retry uses the
			// resolved-address route.
			LogWriter.logError("蓝海订单上报接口通信位置域名异常=" + e.getMessage()
					+ " cmdtype:" + request.getCode());

			result = createResponse(request);
			result.setEnabled(false);
			result.resultCode = 1001;
			result.locked = true;
			return result;

		} catch (Exception e) {
			// Any other error gives code 1004; locked is not set here.
			LogWriter.logError("蓝海订单上报接口通信异常=" + e.getMessage() + " cmdtype:"
					+ request.getCode());

			result = createResponse(request);
			result.setEnabled(false);
			result.resultCode = 1004;
			return result;

		} finally {
			// Runs after whichever return is taken, copying the request's count into the response
			// level.
			result.setLevel(request.getCount());
		}
	}

	/**
	 * 根据请求对象创建响应对象
	 * 
	 * @param request
	 * @return 返回 BaseResponse的子类，若请求类型没被支持，则返回null。
	 */
	public static BaseResponse createResponse(BaseRequest request) {
		// Picks a fresh response by request code; codes not listed reach default and return null.
		BaseResponse response = null;

		int cmd = request.getCode();
		switch (cmd) {
		case 1008: {// 订单上报接口
			response = new SubmitResult();
			break;
		}
		case 1009: {// 确认订单接口

			response = new ConfirmOrderResponse();
			break;
		}
		case 1010: {// 取消订单接口
			response = new CancelOrderResponse();
			break;
		}
		case 1011: {// 上报接口
			response = new ReportResponse();
			break;
		}
		case 1013: {// 商品信息获取接口
			// Code 1013 must come from a GetProdInfosRequest or the cast throws
			// ClassCastException; the request's two flags are copied to showAll and fromCache.
			GetProdInfosRequest cr = (GetProdInfosRequest) request;
			response = new GetProdInfosResponse();
			GetProdInfosResponse pr = (GetProdInfosResponse) response;
			pr.showAll = cr.onlyStocked;
			pr.fromCache = cr.onlyEnabled;
			break;
		}
		case 1024:{// 删除订单接口
			response = new DeleteOrderResponse();
			break;
		}
		case 1022:{// 单个订单获取接口
			response = new GetOneOrderResponse();
			break;
		}
		case 1002: { // 订单获取接口
			// Code 1002 must come from a GetOrdersRequest; its refreshable becomes fetchAll on the
			// response.
			GetOrdersRequest cr = (GetOrdersRequest) request;
			response = new GetOrdersResponse();
			GetOrdersResponse mr = (GetOrdersResponse) response;
			mr.fetchAll = cr.refreshable;
			break;
		}
		default: {
			break;
		}
		}

		return response;
	}

}
