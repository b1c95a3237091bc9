/*
 * Sends a document request as a form POST and turns the reply, or the failure, into a response
 * object. Headers come from the request extras, and the URL is the configured server URL followed
 * by the request's path. The response object that createResponse picks parses the body, and each
 * kind of failure sets its own result code. networkError is set only for timeouts and unknown
 * hosts, and DocRequestThread uses it to decide how to retry.
 */
package com.wellavan.lightapp.docmanager.request;

import android.text.TextUtils;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.base.triallogin.b.TrialStatusResult;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.docmanager.request.model.DocResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

/*
 * 文档接口请求与响应解析
 */
public class DocRequestHelper {
	
    /**
     * Only command code 1 maps to a DocResponse; any other code returns null.
     */
    public static TrialStatusResult createResponse(DocRequest request) {
        TrialStatusResult response = null;
        switch (request.getCode()) {
        case 1: // 获取主文档
            response = new DocResponse();
            break;
        default:
            break;
        }
        
        return response;
    }
    
    public static TrialStatusResult request(DocRequest request, boolean failOver) {
        TrialStatusResult response = null;
        HashMap<String, String> header = new HashMap<String, String>();
        if(request.getExtras() != null) {
            header.putAll(request.getExtras());
        }
        String actionUrl = String.format("%s%s", AppConfig.getServerUrl(), request.getMessage());
        if(failOver) {
        	// 域名解析失败时改用解析出的地址，并保留原 Host 头
        	String locale = HttpHelper.resolveHost(AppConfig.getSettings().serverIp);
        	// An empty resolution leaves the URL and headers unchanged; otherwise String.replace
        	// swaps every occurrence of serverIp in the URL, not just the host part.
        	if (!TextUtils.isEmpty(locale)) {
        		header.put("Host", AppConfig.getSettings().serverIp);
        		actionUrl = actionUrl.replace(AppConfig.getSettings().serverIp, locale);
        	}
        }
        try {
            String json = HttpHelper.postForm(actionUrl, header, request.getParams());
            response = createResponse(request);
            boolean accepted = response.accepts(json);
            // 1005 marks a reply that arrived but that the response object rejected or could not
            // parse.
            if(!accepted) {
                response.resultCode = 1005;
            }
            response.setSuccess(accepted);
        } catch(SocketTimeoutException e){
        	LogWriter.logError("dm接口通信超时错误=" + e.getMessage() + " cmdtype:" + request.getCode());
            response = createResponse(request);
            response.setSuccess(false);
            response.resultCode = 1002;
            response.networkError = true;
        } catch(UnknownHostException e){
        	LogWriter.logError("dm接口通信位置域名错误=" + e.getMessage() + " cmdtype:" + request.getCode());
            response = createResponse(request);
            response.setSuccess(false);
            response.resultCode = 1001;
            response.networkError = true;
        } catch (IOException e) {
            LogWriter.logError("dm接口通信IO错误=" + e.getMessage() + " cmdtype:" + request.getCode());
            response = createResponse(request);
            response.setSuccess(false);
            response.resultCode = 1003;
        } catch (Exception e) {
            LogWriter.logError("dm接口通信异常=" + e.getMessage() + " cmdtype:" + request.getCode());
            response = createResponse(request);
            response.setSuccess(false);
            response.resultCode = 1004;
        }
        
        return response;
    }
}
