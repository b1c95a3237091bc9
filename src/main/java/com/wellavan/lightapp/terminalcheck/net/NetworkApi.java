/*
 * Sends a terminal-check request as a form POST and turns the reply into a typed response whose
 * parser is picked by the request code: 1 for record lists, 2 for template lists. The parser's
 * result becomes the enabled flag. Each failure path returns a fresh disabled response with an
 * error code, and callers such as RequestThread read networkError to decide how to retry.
 */
package com.wellavan.lightapp.terminalcheck.net;

import android.text.TextUtils;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.terminalcheck.net.api.RecordListResponse;
import com.wellavan.lightapp.terminalcheck.net.api.TemplateListResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

public class NetworkApi {
	
	public static TerminalCheckResponse createResponse(TerminalCheckRequest request) {
		TerminalCheckResponse response = null;
		switch (request.getCode()) {
		case 1:
			response = new RecordListResponse();
			break;
		case 2:
			response = new TemplateListResponse();
			break;
		}
		
		return response;
	}
	
	public static TerminalCheckResponse sendRequest(TerminalCheckRequest request, boolean generateIp) {
		TerminalCheckResponse response = null;
		// Headers are copied into a new map so the Host header added below does not change the
		// request's own extras.
		HashMap<String, String> extras = new HashMap<String, String>();
		if (request.getExtras() != null) {
			extras.putAll(request.getExtras());
		}
		try {
			String msg = String.format("%s%s", AppConfig.getServerUrl(), request.getMessage());
			
			if (generateIp) {
				// 备份DNS
				String hostAddr = HttpHelper.resolveHost(AppConfig.getSettings().serverIp);
				// When the server name resolves, the URL uses the address in place of the name
				// while the Host header keeps the name; an empty result leaves the URL unchanged.
				if (!TextUtils.isEmpty(hostAddr)) {
					extras.put("Host", AppConfig.getSettings().serverIp);
					msg = msg.replace(AppConfig.getSettings().serverIp, hostAddr);
				}
			}
			
			// 请求数据
			String content = HttpHelper.postForm(msg, extras, request.getParams());
			
			response = createResponse(request);
			
			boolean ok = response.accepts(content);
			
			// 1005 means the reply arrived but did not parse; timeouts give 1002, unknown hosts
			// 1001 and other errors 1004. Only the first two of those set networkError.
			if (!ok) {
				response.errorCode = 1005;
			}
			
			response.setEnabled(ok);
		} catch (SocketTimeoutException e) {
			LogWriter.logError("终端检核接口通信超时异常=" + e.getMessage() + " cmdtype:" + request.getCode());

			response = createResponse(request);
			response.setEnabled(false);
			response.errorCode = 1002;
			response.networkError = true;
		} catch (UnknownHostException e) {
			LogWriter.logError("终端检核接口通信位置域名异常=" + e.getMessage() + " cmdtype:" + request.getCode());

			response = createResponse(request);
			response.setEnabled(false);
			response.errorCode = 1001;
			response.networkError = true;
		} catch (Exception e) {
			LogWriter.logError("终端检核接口通信异常=" + e.getMessage() + " cmdtype:" + request.getCode());

			response = createResponse(request);
			response.setEnabled(false);
			response.errorCode = 1004;
		}
		
		response.setLevel(request.getCount());
		return response;
	}

}
