/*
 * Performs one synchronous form POST for an order command and turns the reply or the failure into
 * an OrderResponse. sendReport builds the URL from the configured server address plus the
 * request's message and can swap the host for a resolved IP. It posts the request's params and
 * asks createResponse for the response type that matches the request's code. That object parses
 * the body through accepts, and its result code, enabled flag and locked flag record how the call
 * ended. OrderReportThread reads locked to decide whether its retry goes straight to the IP.
 */
package com.wellavan.lightapp.order.net;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.order.net.response.OrderApproveRequest;
import com.wellavan.lightapp.order.net.response.OrderCancelRequest;
import com.wellavan.lightapp.order.net.response.OrderCloseRequest;
import com.wellavan.lightapp.order.net.response.OrderCodeRequest;
import com.wellavan.lightapp.order.net.response.OrderDeleteRequest;
import com.wellavan.lightapp.order.net.response.OrderDetailParser;
import com.wellavan.lightapp.order.net.response.OrderDetailResult;
import com.wellavan.lightapp.order.net.response.OrderListResponse;
import com.wellavan.lightapp.order.net.response.OrderListResult;
import com.wellavan.lightapp.order.net.response.OrderPayRequest;
import com.wellavan.lightapp.order.net.response.OrderPermissionResponse;
import com.wellavan.lightapp.order.net.response.OrderPriceRequest;
import com.wellavan.lightapp.order.net.response.OrderQueryResult;
import com.wellavan.lightapp.order.net.response.OrderReceiveRequest;
import com.wellavan.lightapp.order.net.response.OrderReturnRequest;
import com.wellavan.lightapp.order.net.response.OrderShipRequest;
import com.wellavan.lightapp.order.net.response.OrderSubmitRequest;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

/**  
*   订单上报的网络请求实现类。<br>
*   用于实现请求报文和和返回的报文的转换等操作。
*   
 */
public class OrderReportSender {
	/**
	 * Result codes: 1005 when accepts rejects the body, 1002 on a timeout, 1001 on an unknown host
	 * and 1004 on any other exception. Only the timeout and unknown-host paths set locked. The
	 * request's count is copied into the response's level after both the normal and the catch
	 * paths.
	 */
	public static OrderResponse sendReport(OrderRequest request,
			boolean direct) {
		ExmobiApp.getInstance().getApplicationContext();
		OrderResponse reportResponse = null;
		/** 可以设置自定义的Header **/
		HashMap<String, String> header = new HashMap<String, String>();
		// Request extras become HTTP headers, and a Host header may be added on top of them below.
		if (request.getExtras() != null) {
			header.putAll(request.getExtras());
		}
		try {
			String url = String.format("%s%s", AppConfig.getServerUrl(), request.getMessage());
			
			// 直连时把域名换成解析出的IP，并用Host头保留原域名
			if (direct) {
				// Applied only when the host resolves. Every occurrence of the configured host in
				// the URL is replaced by the IP, and the original name goes into the Host header.
				// If the URL does not contain that string, it stays unchanged but the header is
				// still added.
				String host = AppConfig.getSettings().serverIp;
				String Ip = HttpHelper.resolveHost(host);
				if (!TextUtils.isEmpty(Ip)) {
					header.put("Host", host);
					url = url.replace(host, Ip);
				}
			}
			System.out.println("订单上报接口="+url);
			String body = HttpHelper.postForm(url, header, request.getParams());
			// The response object is created only after the POST returns, so a failed send takes
			// one of the catch paths instead.
			reportResponse = createResponse(request);
			boolean bret = reportResponse.accepts(body);
			if (!bret) {
				reportResponse.resultCode = 1005;
			}
			System.out.println("订单上报接口="+body);
			reportResponse.setEnabled(bret);
		} catch (SocketTimeoutException e) {
			LogWriter.logError("订单上报接口通信超时异常="+e.getMessage()+ " cmdtype:"+request.getCode());
			reportResponse = createResponse(request);
			reportResponse.setEnabled(false);
			reportResponse.resultCode = 1002;
			reportResponse.locked = true;
		} catch (UnknownHostException e) {
			LogWriter.logError("订单上报接口通信位置域名异常="+e.getMessage()+ " cmdtype:"+request.getCode());
			reportResponse = createResponse(request);
			reportResponse.setEnabled(false);
			reportResponse.resultCode = 1001;
			reportResponse.locked = true;
		} catch (Exception e) {
			LogWriter.logError("订单上报接口通信异常="+e.getMessage()+ " cmdtype:"+request.getCode());
			reportResponse = createResponse(request);
			reportResponse.setEnabled(false);
			reportResponse.resultCode = 1004;
		}
		reportResponse.setLevel(request.getCount());
		return reportResponse;
	}
	
	/**
	 * <p>
	 * 生成结果类。<br>
	 * 根据不同的命令对应到生成不同的结果类。
	 * 
	 * @param request
	 *            请求对象
	 * @return 响应对象
	 */
	public static OrderResponse createResponse(OrderRequest request) {
		OrderResponse result = null;
		// Codes not listed in the cases leave result null, and that null is returned.
		switch (request.getCode()) {
		case 1002:
			// For code 1002 the request has to be an OrderCodeRequest, because its code field is
			// cast and copied into the list response's hasMore.
			result = new OrderListResponse();
			((OrderListResponse)result).hasMore = (((OrderCodeRequest)request).code);
			break;
		case 1005:
			result = new OrderQueryResult();
			break;
		case 1008:
			result = new OrderApproveRequest();
			break;
		case 1009:
			result = new OrderListResult();
			break;
		case 1010:
			result = new OrderDetailResult();
			break;
		case 1023:
			result = new OrderSubmitRequest();
			break;
		case 1024:
			result = new OrderCancelRequest();
			break;
		case 1029:
			result = new OrderReturnRequest();
			break;
		case 1022:
			result = new OrderDetailParser();
			break;
		case 1025:
			result = new OrderPriceRequest();
			break;
		case 1011:
			result = new OrderPermissionResponse();
			break;
		case 1027:
			result = new OrderShipRequest();
			break;
		case 1028:
			result = new OrderReceiveRequest();
			break;
		case 1030:
			result = new OrderCloseRequest();
			break;
		case 1026:
			result = new OrderPayRequest();
			break;
		case 1013:
			result = new OrderDeleteRequest();
			break;
		}
		return result;
	}

}
