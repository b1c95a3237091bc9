/*
 * Sends one report request on a background thread through StoreReporter.send and posts the outcome
 * to a Handler. The Message's what is the request code, obj is the last result and arg1 is 2001
 * for success or 2002 for failure; with no handler the outcome is dropped.
 */
package com.wellavan.lightapp.store.report;

import android.os.Handler;
import android.os.Message;

public class ReportThread extends Thread {
    private Handler handler;
    
    private ReportRequest request;
    
    private ReportResult result;
    
    public ReportThread(Handler handler, ReportRequest request) {
        this.handler = handler;
        this.request = request;
    }
    
    private void notifyHandler(boolean isSuccess) {
        Message msg = new Message();
        msg.what = request.getCode();
        msg.obj = result;
        if (isSuccess) {
            msg.arg1 = 2001;
        } else {
            msg.arg1 = 2002;
        }
        
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
    
    @Override
    public void run() {
        try {
            result = StoreReporter.send(request, false);
            if (result != null && result.isSuccess()) {
                notifyHandler(true);
            } else {
                // Code 1008, used by SaveStoreRequest, fails after one attempt; every other code
                // gets exactly one retry.
                if (request.getCode() == 1008) {
                    notifyHandler(false);
                } else {
                    // The retry goes through the resolved IP only when send flagged the first
                    // failure as locked, which it does for timeouts and unknown hosts.
                    boolean useDns = false;
                    if (result != null) {
                        useDns = result.locked;
                    }
                    
                    result = StoreReporter.send(request, useDns);
                    if (result != null && result.isSuccess()) {
                        notifyHandler(true);
                    } else {
                        notifyHandler(false);
                    }
                }

            }
        } catch (Exception e) {
            notifyHandler(false);
        }
    }
    
}
