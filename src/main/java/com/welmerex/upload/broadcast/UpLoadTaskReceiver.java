/*
 * Starts or stops the background upload services in response to system broadcasts. A screen unlock
 * starts the photo, H5 file and form upload services. An SD card mount starts the same three and
 * also the location task. An unmount stops the three upload services but leaves location running.
 * Each service is addressed by an explicit component, so the shared action string only labels the
 * Intent.
 */
package com.welmerex.upload.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welmerex.gaea.client.config.AppIdentity;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.upload.UpLoadH5FileService;
import com.welmerex.upload.UpLoadService;
import com.welmerex.xloc.broadcast.LocTaskReceiver;
import com.wellavan.lightapp.visit.SeniorVisitFormBgSubmitService;
import com.wellavan.lightapp.visit.log.FormUploadLog;

/**
 * 启动上传请求服务<br>
 * 解锁广播 + SD卡挂载/卸载广播
 */
public class UpLoadTaskReceiver extends BroadcastReceiver {
    /**
     * Any exception is caught and dropped, including the NullPointerException from a broadcast
     * with no action, so one failing start or stop also skips every step after it in the same
     * branch.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            AppIdentity.getProjectName(context);
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                //解锁事件
                //拍照上传
                LogWriter.logUpload("触屏，启动拍照上传服务");
                // startService on a service that is already running does not create a second
                // instance; it delivers this Intent to the existing one through onStartCommand, so
                // repeated unlocks only re-deliver.
                Intent service = new Intent("android.intent.action.RUN");
                service.setClass(context, UpLoadService.class);
                context.startService(service);

                //H5文件上传
                LogWriter.logUploadH5("触屏，启动H5文件上传服务");
                Intent uploadLogService = new Intent("android.intent.action.RUN");
                uploadLogService.setClass(context,
                        UpLoadH5FileService.class);
                context.startService(uploadLogService);

                //启动表单数据提交，ex.高级拜访
                FormUploadLog.writeLog("触屏，启动表单数据上传服务");
                Intent formService = new Intent("android.intent.action.RUN");
                formService.setClass(context, SeniorVisitFormBgSubmitService.class);
                context.startService(formService);

            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                //加载sdcard
                //启动拍照上传服务
                LogWriter.logUpload("SDCARD挂载，启动拍照上传服务");
                Intent service = new Intent("android.intent.action.RUN");
                service.setClass(context, UpLoadService.class);
                context.startService(service);

                //H5文件上传
                LogWriter.logUploadH5("SDCARD挂载，启动H5文件上传服务");
                Intent uploadLogService = new Intent("android.intent.action.RUN");
                uploadLogService.setClass(context, UpLoadH5FileService.class);
                context.startService(uploadLogService);

                //启动表单数据提交，ex.高级拜访
                FormUploadLog.writeLog("SDCARD挂载，启动表单数据上传服务");
                Intent formService = new Intent("android.intent.action.RUN");
                formService.setClass(context, SeniorVisitFormBgSubmitService.class);
                context.startService(formService);

                //启动定位服务
                LogWriter.logLocation("提示:SD卡加载,启动定位服务");
                // Location is started only in this branch, not on unlock, and the unmount branch
                // below never stops it.
                LocTaskReceiver.startLocationTask(context);
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                //sdcard卸载，关闭上传请求
                LogWriter.logUpload("SDCARD卸载，关闭拍照上传服务");
                // stopService matches the running service by the component set on this Intent, so
                // the action string plays no part; stopping a service that is not running just
                // returns false.
                Intent service = new Intent("android.intent.action.RUN");
                service.setClass(context, UpLoadService.class);
                context.stopService(service);

                //停止H5文件上传
                LogWriter.logUploadH5("SDCARD卸载，关闭H5文件上传服务");
                Intent uploadLogService = new Intent("android.intent.action.RUN");
                uploadLogService.setClass(context, UpLoadH5FileService.class);
                context.stopService(uploadLogService);

                //停止表单数据上传，ex.高级拜访
                FormUploadLog.writeLog("SDCARD挂载，关闭表单数据上传服务");
                Intent formService = new Intent("android.intent.action.RUN");
                formService.setClass(context, SeniorVisitFormBgSubmitService.class);
                context.stopService(formService);

            }
        } catch (Exception ex) {
        }
    }
}
