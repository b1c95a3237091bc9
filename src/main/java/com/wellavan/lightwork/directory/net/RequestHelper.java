/*
 * Posts a request as a form to the configured server and turns the reply into a typed response
 * chosen by the request code.
 */
package com.wellavan.lightwork.directory.net;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightwork.directory.net.card.JsonResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * Http 通讯封装
 */
public class RequestHelper {

    /**
     * Code 1 maps to JsonResponse, and any other code returns null.
     */
    public static Response2 createCommand(Request2 request) {
        Response2 response = null;
        switch (request.getCode()) {
        case 1:
            response = new JsonResponse();
            break;

        default:
            break;
        }
        return response;
    }

    /**
     * The URL is the server URL with the request's message appended. Header entries are copied
     * from the request's extras. A parse failure sets result code 1005, a timeout 1002, an unknown
     * host 1001 and other errors 1004. Only the first two set networkError, which FetchThread uses
     * to pick a host-resolved retry.
     */
    public static Response2 execute(Request2 request, boolean replaceHost) {
        Response2 response;
        ExmobiApp.getInstance().getApplicationContext();
        HashMap<String, String> headers = new HashMap<String, String>();
        if (request.getExtras() != null) {
            headers.putAll(request.getExtras());
        }
        try {
            String httpURL = String.format("%s%s", AppConfig.getServerUrl(), request.getMessage());
            // When the server IP resolves to a non-empty address, that address replaces the name
            // inside the URL, and the Host header keeps the original name.
            if (replaceHost) {
                String ip = HttpHelper.resolveHost( AppConfig.getSettings().serverIp);
                if (!TextUtils.isEmpty(ip)) {
                    headers.put("Host", AppConfig.getSettings().serverIp);
                    httpURL = httpURL.replace(AppConfig.getSettings().serverIp, ip);
                }
            }
            String result = HttpHelper.postForm(httpURL, headers, request.getParams());
            response = createCommand(request);
            boolean accepted = response.accepts(result);
            if (!accepted) {
                response.resultCode = 1005;
            }
            // enabled mirrors whether the body parsed.
            response.setEnabled(accepted);
        } catch (SocketTimeoutException e) {
            LogWriter.logError("人员信息自定义属性通信超时异常=" + e.getMessage() + " cmdtype:" + request.getCode());
            response = createCommand(request);
            response.setEnabled(false);
            response.resultCode = 1002;
            response.networkError = true;
        } catch (UnknownHostException e) {
            LogWriter.logError("人员信息自定义属性通信位置域名异常=" + e.getMessage() + " cmdtype:" + request.getCode());
            response = createCommand(request);
            response.setEnabled(false);
            response.resultCode = 1001;
            response.networkError = true;
        } catch (Exception e) {
            LogWriter.logError("人员信息自定义属性通信异常=" + e.getMessage() + " cmdtype:" + request.getCode());
            response = createCommand(request);
            response.setEnabled(false);
            response.resultCode = 1004;
        }
        response.setLevel(request.getCount());
        return response;
    }
}
