/*
 * Runs one ReturnRequest on its own thread: it posts the form, lets the reply parse the body, and
 * marks the reply enabled only when parsing succeeded. An exception marks it disabled and, for a
 * BaseResponse, stores the exception message in error. The reply is always sent with what set to
 * the request code, so receivers hear about failures too.
 */
package com.wellavan.lightapp.returngoods.request;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.settings.Setting;
import com.wellavan.lightapp.returngoods.http.BaseResponse;

/**
 * Sends one customer-return request and hands the reply to the handler (what = request code).
 */
public class ReturnRequestThread extends Thread {
    private final Handler handler;
    private final ReturnRequest request;

    public ReturnRequestThread(Handler handler, ReturnRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        // Made before the call so the failure path also has a reply to send.
        Setting response = request.createResponse();
        try {
            String content = HttpHelper.postForm(AppConfig.getServerUrl() + request.getMessage(),
                    request.getExtras(), request.getParams());
            response.setEnabled(response.accepts(content));
        } catch (Exception e) {
            LogWriter.logError("退货单接口通信异常=" + e.getMessage());
            response.setEnabled(false);
            if (response instanceof BaseResponse) {
                ((BaseResponse) response).error = e.getMessage();
            }
        }
        // With no handler the reply is dropped.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(request.getCode(), response));
        }
    }
}
