/*
 * Sends a delivery request as a form POST and wraps the outcome in the response type that matches
 * the request code. The parser's accepts result becomes the response's enabled flag. On any
 * exception a fresh, disabled response is returned with status set, and for network failures
 * locked is set as well.
 */
package com.wellavan.lightapp.fahuo.request;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.fahuo.net.response.DeliveryDetailResponse;
import com.wellavan.lightapp.fahuo.net.response.OrderDetailResponse;
import com.wellavan.lightapp.fahuo.net.response.OrderListResponse;
import com.wellavan.lightapp.fahuo.net.response.SentIdResponse;
import com.wellavan.lightapp.fahuo.net.response.SentListResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class DeliveryApi {
	
	/**
	 * Unknown request codes return null, so send needs one of the five REQ_ constants to have a
	 * response to fill.
	 */
	public static DeliveryResponse createResponse(DeliveryRequest req){
		DeliveryResponse rsp = null;
		
		switch(req.getCode()){
		case DeliveryRequest.REQ_LIST:
			//获取发货列表请求
			rsp = new SentListResponse();
			break;
		case DeliveryRequest.REQ_DETAIL:
			//获取发货单明细请求
			rsp = new DeliveryDetailResponse();
			break;
		case DeliveryRequest.REQ_SAVEUPDATE:
			//保存发货明细请求
			rsp = new SentIdResponse();
			break;
		case DeliveryRequest.REQ_ORDERLIST:
			//获取订单列表请求
			rsp = new OrderListResponse();
			break;
		case DeliveryRequest.REQ_ORDERDETAIL:
		    // 获取订单明细
		    rsp = new OrderDetailResponse();
		    break;
		default:
			break;
		
		}return rsp;
	}
	
	public static DeliveryResponse send(DeliveryRequest req,boolean usingip){

		ExmobiApp.getInstance().getApplicationContext();
		
		Map<String,String> header = new HashMap<String, String>();
		if(req.getExtras()!=null){
			header.putAll(req.getExtras());
		}
		
		DeliveryResponse rsp;
		try{
			String url = String.format("%s%s", AppConfig.getServerUrl(),req.getMessage());
		   // With usingip, the server host is resolved and, if that yields an address, every
		   // occurrence of the host name in the URL is replaced by it while the Host header keeps
		   // the name.
		   if(usingip){
		        String ip = HttpHelper.resolveHost(AppConfig.getSettings().serverIp);
		        if(!TextUtils.isEmpty(ip)){
		            header.put("Host", AppConfig.getSettings().serverIp);
		            url = url.replace(AppConfig.getSettings().serverIp, ip);
		        }
		    }
		   System.out.println("发货单接口="+url);  
			String content = HttpHelper.postForm(url,header,req.getParams());
			
			rsp = createResponse(req);
			
			boolean enables = rsp.accepts(content); 
			
			// status reuses the request constants as outcome markers: REQ_ORDERDETAIL for a body
			// that was not accepted, REQ_DETAIL for a timeout, REQ_LIST for an unknown host,
			// REQ_ORDERLIST for other errors.
			if(!enables){
				rsp.status = DeliveryRequest.REQ_ORDERDETAIL;
			}
			System.out.println("发货单接口="+content);
			rsp.setEnabled(enables);
			
		} catch (SocketTimeoutException e) {
			LogWriter.logError("发货单接口通信超时异常="+e.getMessage()+" cmdtype:"+req.getCode());
			rsp = createResponse(req);
			rsp.setEnabled(false);
			rsp.status=DeliveryRequest.REQ_DETAIL;
			// locked is set only for a timeout or an unknown host; DeliveryRequestThread passes it
			// as usingip, so the retry goes by the resolved address.
			rsp.locked=true;
		} catch (UnknownHostException e) {
			LogWriter.logError("发货单接口通信位置域名异常="+e.getMessage()+" cmdtype:"+req.getCode());
			rsp = createResponse(req);
			rsp.setEnabled(false);
			rsp.status=DeliveryRequest.REQ_LIST;
			rsp.locked=true;
		} catch (Exception e) {
			LogWriter.logError("发货单接口通信异常="+e.getMessage()+" cmdtype:"+req.getCode());
			rsp = createResponse(req);
			rsp.setEnabled(false);
			rsp.status=DeliveryRequest.REQ_ORDERLIST;
		}
		// Runs on every path that returns, copying the request's count onto the response as its
		// level.
		rsp.setLevel(req.getCount());
		return rsp;
	}
	
}
