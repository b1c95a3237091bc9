/*
 * Background thread for the form submit service; it shows the upload notification and then runs
 * the upload.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.visit.log.FormUploadLog;

/**
 * 后台提交线程
 * 
 */
class FormBgSubmitThread extends Thread {
    final SeniorVisitFormBgSubmitService service;

    FormBgSubmitThread(SeniorVisitFormBgSubmitService service) {
        super();
        this.service = service;
    }
    
    public void run() {
        try {
            service.showUploadNotification();
            service.uploadRecord();
            
        } catch (Exception ex) {
            // On any exception, the error is written to the upload log and the service stops
            // itself. After a normal upload, the service is not stopped here.
            ex.printStackTrace();
            FormUploadLog.writeLog("上传数据异常=" + ex.getMessage() + ",主动关闭上传服务");
            service.stopSelf();
        }
    }
}
