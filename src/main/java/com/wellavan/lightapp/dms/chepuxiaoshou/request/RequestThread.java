/*
 * Runs one command on a background thread and posts the outcome to a Handler. A failed first
 * attempt is retried once, except for command 1008, and the retry uses the resolved server IP only
 * when the first result was locked.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.request;

import android.os.Handler;
import android.os.Message;

/**
 * 发送请求线程
 *
 *
 */
public class RequestThread extends Thread {

    private Handler handler;
    private CommandRequest command;
    private CommandResult response;

    public RequestThread(Handler handler, CommandRequest command) {
        this.handler = handler;
        this.command = command;
    }

    @Override
    public void run() {
        try {
            response = RequestHelper.sendRequest(command, false);
            if (response != null && response.isEnabled()) {
                notifyResult(true);
            } else {
                if (command.getCode() == 1008) {
                    notifyResult(false);
                } else {
                    // 重试，上次连接异常时改用解析出的 IP
                    response = RequestHelper.sendRequest(command,
                            response != null && response.locked);
                    if (response != null && response.isEnabled()) {
                        notifyResult(true);
                    } else {
                        notifyResult(false);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception reports failure with whatever response was stored last.
            notifyResult(false);
        }
    }

    /**
     * 通知
     */
    private void notifyResult(boolean succ) {
        // what carries the command code, obj carries the result (possibly null), and arg1 is 2001
        // for success or 2002 for failure. If there is no handler, nothing is sent.
        Message msg = new Message();
        msg.what = command.getCode();
        msg.obj = response;
        if (succ) {
            msg.arg1 = 2001;
        } else {
            msg.arg1 = 2002;
        }
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

}
