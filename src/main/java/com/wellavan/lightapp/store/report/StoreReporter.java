/*
 * Sends report requests to the configured server and turns each reply into a typed result. send
 * joins the server base URL with the request's path, posts the request's params with a copy of its
 * extra headers, then lets a result made by createResultByType parse the body through accepts.
 * Network errors come back as a result with a resultCode rather than an exception, and timeouts or
 * unknown hosts also set locked, which ReportThread reads to choose a DNS-resolved retry.
 */
package com.wellavan.lightapp.store.report;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.store.report.request.CheckTodayBillRequest;
import com.wellavan.lightapp.store.report.request.DateIntervalListResponse;
import com.wellavan.lightapp.store.report.request.FlagResponse;
import com.wellavan.lightapp.store.report.request.LatestDataRequest;
import com.wellavan.lightapp.store.report.request.OrderDetailResponse;
import com.wellavan.lightapp.store.report.request.OrderListResponse;
import com.wellavan.lightapp.store.report.request.StoreDataResult;
import com.wellavan.lightapp.store.report.request.UploadInfoResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * 服务器通信类
 */
public class StoreReporter {
    
    /**
     * Picks the result class from the request code. The casts for 1024 and 1023 assume those codes
     * come only from CheckTodayBillRequest and LatestDataRequest. Codes without a case return
     * null, so a new request code needs a case here before send can use it.
     */
    public static ReportResult createResultByType(ReportRequest request) {
        ReportResult result = null;
        switch (request.getCode()) {
            case 1024: {
                FlagResponse checkTodayBillResult = new FlagResponse();
                // The flag result carries the queried order id taken from the request.
                checkTodayBillResult.data = ((CheckTodayBillRequest) request).dataId;
                result = checkTodayBillResult;
                break;
            }
            case 1022:
                result = new OrderDetailResponse();
                break;
            case 1008:
                result = new UploadInfoResponse();
                break;
            case 1023: {
                StoreDataResult storeDataResult = new StoreDataResult();
                // Set before parsing, because StoreDataResult.accepts reads countOnly to decide
                // whether quantities and productGroups are filled.
                storeDataResult.countOnly = ((LatestDataRequest) request).valid;
                result = storeDataResult;
                break;
            }
                
            case 1025:
                result = new DateIntervalListResponse();
                break;
                
            case 1002:
                result = new OrderListResponse();
                break;
            default:
                break;
        }
        return result;
    }
    
    /**
     * 同步发送请求
     * 
     * @param request 请求
     * @param useDns 是否将域名解析为IP后发送
     */
    public static ReportResult send(ReportRequest request, boolean useDns) {
        ReportResult result;
        ExmobiApp.getInstance().getApplicationContext();
        // Built as a new map, so adding the Host header below never changes the request's own
        // extras.
        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        if (request.getExtras() != null) {
            extraHeaders.putAll(request.getExtras());
        }
        
        try {
            String url = String.format("%s%s", AppConfig.getServerUrl(), request.getMessage());
            // On the DNS path the host name in the URL is swapped for its resolved IP and sent as
            // the Host header; if resolution yields an empty value the URL is left unchanged.
            if (useDns) {
                final String host = AppConfig.getSettings().serverIp;
                String ip = HttpHelper.resolveHost(host);
                if (!TextUtils.isEmpty(ip)) {
                    extraHeaders.put("Host", host);
                    url = url.replace(host, ip);
                }
            }
            
            String xml = HttpHelper.postForm(url, extraHeaders, request.getParams());
            
            result = createResultByType(request);
            
            if (result.accepts(xml)) {
                result.setEnabled(true);
            } else {
                result.setEnabled(false);
                // Code 1005 marks a reply that arrived but was rejected by accepts.
                result.resultCode = 1005;
            }
        } catch (SocketTimeoutException e) {
            LogWriter.logError("库存上报接口通信超时异常" + "=" + e.getMessage() + " cmdtype:" + request.getCode());
            result = createResultByType(request);
            result.setEnabled(false);
            result.resultCode = 1002;
            // locked is set for timeout and unknown host so ReportThread retries through the
            // resolved IP; the generic case below leaves it unset and uses code 1004.
            result.locked = true;
        } catch (UnknownHostException e) {
            LogWriter.logError("库存上报接口通信位置域名异常" + "=" + e.getMessage() + " cmdtype:" + request.getCode());
            result = createResultByType(request);
            result.setEnabled(false);
            result.resultCode = 1001;
            result.locked = true;
        } catch (Exception e) {
            LogWriter.logError("库存上报接口通信异常" + "=" + e.getMessage() + " cmdtype:" + request.getCode());
            result = createResultByType(request);
            result.setEnabled(false);
            result.resultCode = 1004;
        }
        result.setLevel(request.getCount());
        return result;
    }
    
}
