/*
 * Background thread that runs one request through RequestExecutor and posts the outcome to a
 * Handler, with at most one retry. The first attempt never resolves hosts. If it fails, codes 19
 * and 10 report failure at once, and other codes retry once, resolving hosts only when the failed
 * result's success flag is set.
 */
package com.wellavan.base.login.request;

import android.os.Handler;
import android.os.Message;

/**
 * 登录请求线程
 */
public class RequestThread extends Thread {
    private Handler handler;
    private TypedRequest request;

    private RequestResult result;

    public RequestThread(Handler handler, TypedRequest request) {
        this.handler = handler;
        this.request = request;
    }

    /**
     * Posts a message whose what is the request code, whose obj is the last stored result
     * (possibly null), and whose arg1 is 2001 for success or 2002 for failure. Nothing is posted
     * when no handler was given.
     */
    private void sendResult(boolean success) {
        Message message = new Message();
        message.what = request.getCode();
        message.obj = result;

        if (success) {
            message.arg1 = 2001;
        } else {
            message.arg1 = 2002;
        }

        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public void run() {

        try {

            result = RequestExecutor.executeRequest(request, false);

            if (result != null && result.isSuccess()) {

                sendResult(true);
            } else {

                if (request.getCode() == 19
                        || request.getCode() == 10) {

                    sendResult(false);
                } else {

                    boolean success = false;
                    if (result != null) {
                        success = result.success;
                    }

                    // 通信异常时解析域名后重试
                    result = RequestExecutor.executeRequest(request, success);
                    if (result != null && result.isSuccess()) {

                        sendResult(true);
                    } else {

                        sendResult(false);
                    }
                }
            }
        } catch (Exception e) {

            // An exception thrown during a run still sends a failure message, carrying whatever
            // result was stored last.
            sendResult(false);
        }
    }
}
