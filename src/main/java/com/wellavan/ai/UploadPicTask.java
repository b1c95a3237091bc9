/*
 * Uploads the photo named by the intent's path extra together with brand, file name, file size and
 * auth code, then reports to the activity's handler. Every outcome clears isUploading first. A
 * missing or empty file, or bytes that cannot be read, send message 100; a thrown exception sends
 * 200 with its message; success stores uploadResult and sends 300 carrying it. Messages are
 * skipped once exited is set, except in the missing-file case, which always sends 100.
 */
package com.wellavan.ai;

import android.os.Message;

import com.welmerex.gaea.client.printer.FileDownloader;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.http.HttpHelper;

import java.io.File;
import java.util.HashMap;

//启动线程进行上传
class UploadPicTask implements Runnable {
    final SkuDetectShowPicActivity activity;
    UploadPicTask(SkuDetectShowPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File fl = new File(activity.getIntent().getStringExtra("path"));

        // isFile is already false for a missing path, so a directory, an absent file and a
        // zero-length file all stop here.
        if(!fl.isFile() || !fl.exists() || fl.length() == 0) {
            activity.isUploading = false;
            activity.handler.sendEmptyMessage(100);
            return;
        }

        //上传参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("brand", LoginSettings.getInstance().getTenantId(activity.mContext));
        params.put("fileName", fl.getName());
        params.put("fileSize", fl.length() + "");
        params.put("auth-code", activity.auth_code);

        //上传图片
        byte[] b = FileDownloader.getFileBytes(activity.getIntent().getStringExtra("path"), activity.mContext);
        if(b == null || b.length == 0) {
            activity.isUploading = false;
            if(!activity.exited) {
                activity.handler.sendEmptyMessage(100);
            }
            return;
        }
        try {
            activity.uploadResult = HttpHelper.uploadFile(String.format("%s%s", "http://203.0.113.10:46060", "/skuUpload"), params, b);

            activity.isUploading = false;

            if(!activity.exited) {
                Message msg = new Message();
                msg.what = 300;
                msg.obj = activity.uploadResult;
                activity.handler.sendMessage(msg);
            }
        }catch (Exception e) {
            e.printStackTrace();
            activity.isUploading = false;

            if(!activity.exited) {
                Message msg = new Message();
                msg.what = 200;
                msg.obj = e.getMessage();
                activity.handler.sendMessage(msg);
            }
        }
    }
}
