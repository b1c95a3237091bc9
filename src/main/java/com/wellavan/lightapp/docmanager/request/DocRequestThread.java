/*
 * Runs one document request off the calling thread and posts the outcome to a Handler. A failed
 * first attempt is retried once, with the host fallback only if that failure was a network error.
 */
package com.wellavan.lightapp.docmanager.request;

import android.os.Handler;
import android.os.Message;

import com.wellavan.base.triallogin.b.TrialStatusResult;

public class DocRequestThread extends Thread {

    private Handler handler;
    private DocRequest request;
    private TrialStatusResult response;
    
    public DocRequestThread(Handler handler, DocRequest request) {
        this.handler = handler;
        this.request = request;
    }
    
    /**
     * The message carries the command code in what, the response (possibly null) in obj, and 2001
     * for success or 2002 for failure in arg1; nothing is sent without a handler.
     */
    private void sendResult(boolean success) {
        Message message = new Message();
        message.what = request.getCode();
        message.obj = response;
        if(success) {
            message.arg1 = 2001;
        } else {
            message.arg1 = 2002;
        }
        if(handler != null) {
            handler.sendMessage(message);
        }
    }
    
    @Override
    public void run() {
        try {
            response = DocRequestHelper.request(request, false);
            boolean success = (response != null && response.isSuccess());
            if (success) {
                sendResult(true);
            } else {
            	// 网络错误时重试一次并启用域名解析回退
            	boolean networkError = response != null && response.networkError;
            	response = DocRequestHelper.request(request, networkError);
                success = (response != null && response.isSuccess());
                if (success) {
                    sendResult(true);
                } else {
                	sendResult(false);
                }
            }
        } catch (Exception e) {
            // Any exception that escapes still reports failure, with whatever response was last
            // stored.
            sendResult(false);
        }
    }
}
