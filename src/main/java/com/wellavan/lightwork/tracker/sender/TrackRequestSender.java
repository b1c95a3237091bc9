/*
 * Sends a request to the track service. It builds the URL, gzips the payload for type 1, posts the
 * bytes with the request's params, and lets the response class chosen by type parse the reply,
 * storing the parse result as success. Only type 1 has a response class here. When setup, posting
 * or parsing throws, send returns a response marked failed.
 */
package com.wellavan.lightwork.tracker.sender;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightwork.tracker.request.Request2;
import com.wellavan.lightwork.tracker.request.Response2;
import com.wellavan.lightwork.tracker.request.StatusReportResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * 轨迹服务请求的发送器
 *
 */
public class TrackRequestSender {
	public static Response2 createHandler(int requestType) {
		Response2 response2 = null;
		
    	// Maps the request type to a response class; any other type yields null.
    	switch (requestType) {
		case 1:
			response2 = new StatusReportResponse();
			break;
		default:
			break;
		}
		
		return response2;
    }
	
    public static Response2 send(Request2 request) {
    	String url;
    	byte[] reqbytes = null;
    	
    	try {
    		url = getServiceUrl();
    		
    		// Only type-1 payloads are compressed; for other types reqbytes stays null when
    		// posted.
    		if (request.getType() == 1) {
    			BufferedInputStream inin = null;
    			ByteArrayOutputStream bytesout = null;
    			GZIPOutputStream gzipout = null;
    			ByteArrayInputStream bytesin = null;
    			
    			try {
    				String payload = request.getPayload();

            	    bytesin = new ByteArrayInputStream(payload.getBytes("UTF-8"));
            	    inin = new BufferedInputStream(bytesin);
        			// available() gives the payload's byte length here, which is used as the
        			// output buffer's starting size.
        			bytesout = new ByteArrayOutputStream(inin.available());
        			gzipout = new GZIPOutputStream(bytesout);
        			
        			// 压缩
        			int count = 0;
        			// Copies one byte at a time; finish() below writes the gzip trailer before the
        			// bytes are taken.
        			while ((count = inin.read()) != -1) {
        				gzipout.write(count);
        			}
        			
        			gzipout.finish();
        			
        			reqbytes = bytesout.toByteArray();
    			} catch (IOException e) {
    				e.printStackTrace();
    			} finally {
                    if (gzipout != null) {
                    	gzipout.close();
                    }
                    if (bytesout != null) {
    				    bytesout.close();
                    }
                    if (inin != null) {
                    	inin.close();
                    }
                    if (bytesin != null) {
                    	bytesin.close();
                    }
    			}
    		}
    	} catch (Exception ex) {
    		// Reached if the URL lookup or a close() throws; the request is then not posted.
    		Response2 response2 = TrackRequestSender.createHandler(request.getType());
			response2.setSuccess(false);
    		return response2;
    	}
    	
		try {
			String json = HttpHelper.postBytes(url, request.getParams(), reqbytes);
			Response2 response2 = TrackRequestSender.createHandler(request.getType());
			// The response's success becomes whatever its parse returns, replacing the default
			// true.
			response2.setSuccess(response2.parse(json));
			return response2;
		} catch (Exception ex) {
		}
    	
		Response2 response2 = TrackRequestSender.createHandler(request.getType());
		response2.setSuccess(false);
		return response2;
    }
    
    private static String getServiceUrl() {
    	// A saved login_xloc_url takes precedence; an empty or missing value falls back to the
    	// app's server URL, and either way /services/trackService is appended.
    	String xloc_url = AppHelper.getString2(ExmobiApp.getInstance(), "login_xloc_url", "");
		String trackServlet = "/services/trackService";
		if (!TextUtils.isEmpty(xloc_url)) {
			return String.format("%s%s", xloc_url, trackServlet);
		}
		
		return String.format("%s%s", AppConfig.getServerUrl(), trackServlet);
    }
}
