/*
 * Runs one trial-login request over HTTP and turns the reply or failure into a TrialResult.
 * execute posts the request's params as a form to the server URL plus the request's path. It then
 * parses the body with the result type that createResult picks for the request code. Failures are
 * caught and returned as a disabled result of that type carrying an error code, with locked set
 * for timeouts and unknown hosts.
 */
package com.wellavan.base.triallogin.b;

import android.text.TextUtils;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.base.triallogin.b.a.BusinessListResult;
import com.wellavan.base.triallogin.net.cmd.CheckVerifyCodeResult;
import com.wellavan.base.triallogin.b.a.KeyIdResult;
import com.wellavan.base.triallogin.net.cmd.StartExperienceResult;
import com.wellavan.base.triallogin.b.a.VerifyCodeResult;
import com.wellavan.compons.http.HttpHelper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * 
 * Trial接口API
 */
public class TrialApi {

	/**
	 * Maps request codes 1 to 5 onto their result types, e.g. 5 gives a BusinessListResult. Any
	 * other code returns null.
	 */
	public static TrialResult createResult(TrialRequest req) {
		TrialResult response = null;
		switch (req.getCode()) {
			case 1:
				response = new VerifyCodeResult();
				break;
			case 2:
				response = new CheckVerifyCodeResult();
				break;
			case 3:
				response = new KeyIdResult();
				break;
			case 4:
				response = new StartExperienceResult();
				break;
			case 5:
				response = new BusinessListResult();
				break;
		}
		return response;
	}

	public static TrialResult execute(TrialRequest req, boolean needresolveHost) {
		TrialResult response = null;
		HashMap<String, String> headers = new HashMap<String, String>();
		if (req.getExtras() != null) {
			headers.putAll(req.getExtras());
		}

		String httpGetUrl = String.format("%s%s", AppConfig.getServerUrl(), req.getMessage());

		//http请求失败重试时，对域名进行解析，改用IP访问并通过Host头指定域名
		if(needresolveHost){
			String ip = HttpHelper.sResolveHost(AppConfig.getSettings().serverIp);
			if(!TextUtils.isEmpty(ip)){
				// Host is put after the extras, so it overrides any Host given there. The URL then
				// swaps every occurrence of the server name for the resolved address.
				headers.put("Host", AppConfig.getSettings().serverIp);
				httpGetUrl = httpGetUrl.replace(AppConfig.getSettings().serverIp, ip);
			}
		}				

		try {
			String resp = HttpHelper.postForm(httpGetUrl, headers, req.getParams());
			response = createResult(req);
			boolean ok = response.accepts(resp);
			if (!ok) {
				// 1005 marks a reply that arrived but was rejected by the result's parser.
				response.errorCode = 1005;
			}
			response.setEnabled(ok);
		} catch (SocketTimeoutException e) {
			// 超时
			LogWriter.logError("trial接口通信超时错误="+e.getMessage()+" cmdtype:"+req.getCode());
			response = createResult(req);
			response.setEnabled(false);
			response.errorCode = 1002;
			// 标记重试时需解析域名
			response.locked = true;
		} catch (UnknownHostException e) {
			// 服务器地址异常
			LogWriter.logError("trial接口通信位置域名错误="+e.getMessage()+" cmdtype:"+req.getCode());
			response = createResult(req);
			response.setEnabled(false);
			response.errorCode = 1001;
			// 标记重试时需解析域名
			response.locked = true;
		} catch (IOException e) {
			// IO异常,一般为网络异常
			LogWriter.logError("trial接口通信IO错误="+e.getMessage() + " cmdtype:"+req.getCode());
			// SocketTimeoutException and UnknownHostException are IOException subclasses, so they
			// must stay caught above this branch. This branch sets 1003 and no locked flag, so a
			// retry does not resolve the host.
			response = createResult(req);
			response.setEnabled(false);
			response.errorCode = 1003;
		} catch (Exception e) {
			LogWriter.logError("trial接口通信异常="+e.getMessage() + " cmdtype:"+req.getCode());
			response = createResult(req);
			response.setEnabled(false);
			response.errorCode = 1004;
		}
		return response;
	}
}
