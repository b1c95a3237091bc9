/*
 * Runs one request on its own thread and reports the outcome to the given handler as a Message
 * whose what is the request code and whose obj is the response. A failed first attempt is retried
 * once, and when the first response flagged a network error the retry resolves the server host.
 * Any exception sends a failure, whose obj may be null or the first attempt's response.
 */
package com.wellavan.lightwork.directory.net;

import android.os.Handler;
import android.os.Message;

/**
 * 网络请求线程，由上层页面通过Handler监听返回值
 */
public class FetchThread extends Thread {
    private Handler handler;
    private Request2 request;
    private Response2 response;

    public FetchThread(Handler handler, Request2 request) {
        this.handler = handler;
        this.request = request;
    }

    /**
     * 通过 Handler 发送请求结果，arg1 为 2001 表示成功，2002 表示失败
     */
    private void sendResult(boolean success) {
        Message m = new Message();
        m.what = request.getCode();
        m.obj = response;
        if (success) {
            m.arg1 = 2001;
        } else {
            m.arg1 = 2002;
        }

        if (handler != null) {
            handler.sendMessage(m);
        }
    }

    @Override
    public void run() {
        try {
            // false keeps the configured host on the first try.
            response = RequestHelper.execute(request, false);
            if (response != null && response.isSuccess()) {
                sendResult(true);
            } else {
                // 失败时重试一次，网络异常时改用解析后的地址
                response = RequestHelper.execute(request, response != null ? response.networkError : false);
                if (response != null && response.isSuccess()) {
                    sendResult(true);
                } else {
                    sendResult(false);
                }
            }
        } catch (Exception e) {
            sendResult(false);
        }
    }
}
