/*
 * Runs one BlogCommand on a background thread and reports the outcome to a Handler as a Message.
 * The message's what is the command type and obj is the response; arg1 is 2001 on success and 2002
 * on failure. A failed first attempt is retried once through BlogApi.sendRequest, except for types
 * 5 and 6, which report the first failure directly.
 */
package com.wellavan.lightapp.dailyreport.request;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.dailyreport.request.command.BlogCommand;
import com.wellavan.lightapp.dailyreport.request.command.BlogResponse;

public class RequestThread extends Thread{
    private BlogCommand command;
    private BlogResponse response;
    private Handler handler;
    
    public RequestThread(Handler ahandler, BlogCommand acommand){
        handler = ahandler;
        command = acommand;
    }
    
    /**
     * Posts exactly one message per run; when no handler was given, the result is dropped without
     * notice.
     */
    private void notifyResult(boolean isSuccess) {
        Message result = new Message();
        result.what = command.getType();
        result.obj = response;
        if (isSuccess) {
            result.arg1 = 2001;//通信成功
        } else {
            result.arg1 = 2002;//通信失败
        }
        if (handler != null) {
            handler.sendMessage(result);
        }
    }
    
    @Override
    public void run(){
        try {
            // The first attempt always uses the configured host name, never a resolved IP.
            boolean isNeedRetried = false;
            response = BlogApi.sendRequest(command,isNeedRetried);
            if (response != null  && response.isSuccess()) {
                notifyResult(true);//第一次成功返回
            }else {
                if (command.getType() == 5 || command.getType() == 6) {
                    notifyResult(false);//第一次失败返回（评论和日报不需要dns重试）
                }else {
                    //需要进行dns重试
                    if (response != null) {
                        isNeedRetried = response.needDnsResolve;
                    }
                    
                    response = BlogApi.sendRequest(command,isNeedRetried);
                    if (response != null  && response.isSuccess()) {
                        notifyResult(true);
                    }else {
                        notifyResult(false); //重试之后结果
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the attempts is reported as a failure, carrying whatever
            // response was last assigned, which may be null.
            notifyResult(false);
        }
    }

}
