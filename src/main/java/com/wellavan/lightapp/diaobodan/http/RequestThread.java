/*
 * Runs one request off the main thread: it posts the request's form params and headers to the
 * server base URL plus the request's path, then lets the reply object parse the body. The reply is
 * always sent back, success or failure, as a message whose what is the request code and whose obj
 * is the reply.
 */
package com.wellavan.lightapp.diaobodan.http;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.diaobodan.http.entity.DBDRequest;
import com.wellavan.lightapp.diaobodan.http.entity.DBDResponse;
import com.wellavan.compons.settings.Setting;

/**
 * Sends one transfer-order request and hands its reply to the handler (what = request code).
 */
public class RequestThread extends Thread {
    private final Handler handler;
    private final DBDRequest request;

    public RequestThread(Handler handler, DBDRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        // The reply is created before the call, so a failed request still reaches the handler,
        // disabled.
        Setting response = request.createResponse();
        try {
            String url = AppConfig.getServerUrl() + request.getMessage();
            String content = HttpHelper.postForm(url, request.getExtras(), request.getParams());
            // enabled means only that accepts could parse the body; a DBDResponse accepts any JSON
            // whatever its code, so readers must check code as well.
            response.setEnabled(response.accepts(content));
        } catch (Exception e) {
            LogWriter.logError("调拨单接口通信异常=" + e.getMessage());
            response.setEnabled(false);
            // Only DBDResponse replies carry the exception text; other Setting types are just
            // disabled.
            if (response instanceof DBDResponse) {
                ((DBDResponse) response).errorMessage = e.getMessage();
            }
        }
        // With a null handler the request is still sent and its reply is dropped.
        if (handler != null) {
            Message msg = handler.obtainMessage(request.getCode(), response);
            handler.sendMessage(msg);
        }
    }
}
