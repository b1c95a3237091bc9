/*
 * Performs one blocking HTTP form post for a Request2 and turns the reply, or the failure, into a
 * typed Response2. sendRequest builds the headers from the request's extras and the URL from the
 * configured server URL plus the request's path, then posts the params. It then asks
 * createResponse for the response class that matches the request code and lets that response's
 * accepts method parse the text. Failures become result codes rather than exceptions: 1005 for a
 * reply that does not parse, 1001 for an unknown host, 1002 for a timeout and 1004 for anything
 * else.
 */
package com.wellavan.lightapp.im.net;

import android.content.Context;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.im.net.message.GroupCreateRequest;
import com.wellavan.lightapp.im.net.message.GroupCreateResponse;
import com.wellavan.lightapp.im.net.message.GroupDismissResponse;
import com.wellavan.lightapp.im.net.message.GroupJoinResponse;
import com.wellavan.lightapp.im.net.message.GroupQuitRequest;
import com.wellavan.lightapp.im.net.message.GroupQuitResponse;
import com.wellavan.lightapp.im.net.message.GroupRefreshResponse;
import com.wellavan.lightapp.im.net.message.GroupUserQueryResponse;
import com.wellavan.lightapp.im.net.message.GroupUserResponse;
import com.wellavan.lightapp.im.net.message.TokenResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * 请求发送器
 *
 */
public class RequestSender {

	/**
	 * Maps a request code to a fresh, empty response. The case values are the numbers the request
	 * classes in the message package pass to super, and any other code yields null.
	 */
	public static Response2 createResponse(Request2 aReq) {
		Response2 rep = null;
		switch (aReq.getCode()) {
		case 65538: {
			rep = new TokenResponse();
		}
			break;
		case 1: {
			GroupCreateResponse resp = new GroupCreateResponse();
			rep = resp;
			// A code-1 request must be a GroupCreateRequest, or this cast throws
			// ClassCastException; its groupId is copied so the reply also holds the id the caller
			// sent.
			resp.localGroupId = ((GroupCreateRequest) aReq).groupId;
		}
			break;
		case 8: {
			rep = new GroupDismissResponse();
		}
			break;
		case 3: {
			rep = new GroupJoinResponse();
		}
			break;
		case 7: {
			GroupQuitResponse resp = new GroupQuitResponse();
			rep = resp;
			// Likewise, code 7 needs a GroupQuitRequest, and the quitting user ids are carried
			// over onto the response.
			resp.userIds = ((GroupQuitRequest) aReq).userIds;
		}
			break;
		case 6: {
			rep = new GroupRefreshResponse();
		}
			break;
		case 4: {
			rep = new GroupUserResponse();
		}
			break;
		case 5: {
			rep = new GroupUserQueryResponse();
		}
			break;
		}
		return rep;
	}

	/**
	 * 发送请求，retryNetwork为true时改用解析出的地址访问服务器
	 */
	public static Response2 sendRequest(Request2 aReq, boolean retryNetwork) {
		Response2 resp = null;
		ExmobiApp exmobiApp = ExmobiApp.getInstance();
		@SuppressWarnings("unused")
		Context context = exmobiApp.getApplicationContext();

		HashMap<String, String> headers = new HashMap<String, String>();
		
		// A null extras map is allowed and leaves the header map empty, apart from the optional
		// Host entry.
		if (aReq.getExtras() != null) {
			headers.putAll(aReq.getExtras());
		}
		
		try {
			// This is plain concatenation with no separator, so request paths such as
			// /rongcloud/getToken.do carry their own leading slash.
			String msgUrl = String.format("%s%s", AppConfig.getServerUrl(),
					aReq.getMessage());
			
			// Only on a retry: the configured serverIp is passed to HttpHelper.resolveHost, every
			// occurrence of it in the URL is swapped for the returned value, and the original
			// serverIp goes in the Host header. An empty result leaves both the URL and the
			// headers unchanged.
			if (retryNetwork) {
				String domain = HttpHelper.resolveHost(AppConfig.getSettings().serverIp);
				if (!TextUtils.isEmpty(domain)) {
					headers.put("Host", AppConfig.getSettings().serverIp);
					msgUrl = msgUrl.replace(AppConfig.getSettings().serverIp, domain);
				}
			}
						
			String respText = HttpHelper.postForm(msgUrl, headers,
							aReq.getParams());

			// The response is created only after the post returns, so a failed post never reaches
			// accepts; each catch block builds its own response instead.
			resp = createResponse(aReq);
			boolean result = resp.accepts(respText);
			if (!result) {
				//1005--消息体有误
				resp.resultCode = 1005;
			}
			
			// setEnabled receives the parse result, so a reply that does not parse is disabled
			// even though the network call itself succeeded.
			resp.setEnabled(result);
		} catch (SocketTimeoutException e) {
			// Both exceptions are subclasses of Exception, so these two catches must stay above
			// the generic one or the compiler rejects them as unreachable.
			LogWriter.logError("\u73af\u4fe1\u7fa4\u7ec4\u63a5\u53e3\u901a\u4fe1\u8d85\u65f6\u5f02\u5e38=" + e.getMessage() + " cmdtype:" + aReq.getCode());
			resp = createResponse(aReq);
			resp.setEnabled(false);
			//通信异常
			resp.resultCode = 1002;
			// networkFailed is set only here and for an unknown host. RequestThread reads it to
			// decide whether its second attempt goes through the resolved address.
			resp.networkFailed = true;
		} catch (UnknownHostException e) {
			LogWriter.logError("\u73af\u4fe1\u7fa4\u7ec4\u63a5\u53e3\u901a\u4fe1\u4f4d\u7f6e\u57df\u540d\u5f02\u5e38=" + e.getMessage() + " cmdtype:" + aReq.getCode());
			resp = createResponse(aReq);
			resp.setEnabled(false);
			//无网
			resp.resultCode = 1001;
			resp.networkFailed = true;
		} catch (Exception e) {
			// Any other failure, including an exception thrown inside accepts, gets 1004 and
			// leaves networkFailed false, so a retry uses the normal URL.
			LogWriter.logError("\u73af\u4fe1\u7fa4\u7ec4\u63a5\u53e3\u901a\u4fe1\u5f02\u5e38=" + e.getMessage() + " cmdtype:" + aReq.getCode());
			resp = createResponse(aReq);
			resp.setEnabled(false);
			//其他错误
			resp.resultCode = 1004;
		}
		// Runs on every path that produced a response, copying the request's count into the
		// response's level.
		resp.setLevel(aReq.getCount());

		return resp;
	}
}
