/*
 * Runs one SKU request over HTTP and returns a response object whose type matches the request
 * code. The request's params are posted as a form to the server URL plus the request message, with
 * the request's extras sent as headers. The response then parses the body. Network and other
 * exceptions are caught and turned into a disabled response carrying a result code.
 */
package com.wellavan.lightapp.sku.net;

import android.text.TextUtils;
import android.util.Log;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.sku.net.response.DownloadSkuResponse;
import com.wellavan.lightapp.sku.net.response.FetchSkuResponse;
import com.wellavan.lightapp.sku.net.response.SearchSkuResponse;
import com.wellavan.lightapp.sku.net.response.SearchSkuUnionResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

public class RequestHelper {

	/**
	 * Maps a request code to an empty response of the matching type; an unknown code yields null.
	 */
	public static SkuResponse createRequest(SkuRequest request)  {
		switch (request.getCode()) {
		case 4100:
			return new DownloadSkuResponse();
		case 4097:
			return new FetchSkuResponse();
		case 4099:
			return new SearchSkuResponse();
		case 4098:
			return new SearchSkuUnionResponse();
		default:
			return null;
		}

	}
	
	public static SkuResponse execute(SkuRequest request, boolean locked) {
		String url = null;
		SkuResponse response = null;
		ExmobiApp.getInstance().getApplicationContext();
		try {			
			HashMap<String, String> headers = new HashMap<String, String>();
			
			if (request.getExtras() != null) {
				headers.putAll(request.getExtras());
			}
			
			url = String.format("%s%s", AppConfig.getServerUrl(), request.getMessage());
			
			// In locked mode, the string returned by resolveHost replaces the server name in the
			// URL, and the Host header keeps the original name. If resolution returns empty, the
			// URL is left unchanged.
			if (locked) {
				// 通过dns获取ip直接访问
				String newUrl = HttpHelper.resolveHost(AppConfig.getSettings().serverIp);
				if (!TextUtils.isEmpty(newUrl)) {
					headers.put("Host", AppConfig.getSettings().serverIp);
					url = url.replace(AppConfig.getSettings().serverIp, newUrl);
				}
			}	
			
			Log.d("httpok", "铺货上报接口通信="+url);
			
			String result = HttpHelper.postForm(url, headers,
					request.getParams());
			
			response = createRequest(request);
			
			Log.d("httpok", "铺货上报接口通信="+result);
			
			// A body the response does not accept leaves it disabled with result code 1005.
			boolean isLegal = response.accepts(result);
			
			if (!isLegal) {
				response.resultCode = 1005;
			}
			
			response.setEnabled(isLegal);

		} catch (SocketTimeoutException e) {
			// Timeouts (1002) and unknown hosts (1001) also set locked, which RequestThread reads
			// when choosing its retry mode. Other errors get 1004 without setting locked.
			LogWriter.logError("铺货上报接口通信超时异常="+e.getMessage()+" cmdtype:"+request.getCode());
			response = createRequest(request);
			response.setEnabled(false);
			response.resultCode = 1002;
			response.locked = true;
		} catch (UnknownHostException e) {
			LogWriter.logError("铺货上报接口通信位置域名异常="+e.getMessage()+" cmdtype:"+request.getCode());
			response = createRequest(request);
			response.setEnabled(false);
			response.resultCode = 1001;
			response.locked = true;
		} catch (Exception e) {
			LogWriter.logError("铺货上报接口通信异常="+e.getMessage()+" cmdtype:"+request.getCode());
			response = createRequest(request);
			response.setEnabled(false);
			response.resultCode = 1004;
		}

		// The level is copied from the request count on both the success and the error paths.
		response.setLevel(request.getCount());
		
		return response;
	}
}
