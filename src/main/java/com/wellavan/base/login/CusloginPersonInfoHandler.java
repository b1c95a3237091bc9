/*
 * Handles messages posted to the personal info screen for changing the head picture. A 2002
 * message opens a progress dialog and starts the upload on the activity. A 7 message carries the
 * UpdateFaceResponse that ends it. When the upload is accepted, the picture path is saved and
 * displayed, a FRESH_DATA_ICON broadcast is sent, and the current user's offline employee record
 * gets a changed faceTimestamp. Every other outcome deletes the local upload file and shows an
 * error toast. Both cases read headPicPath from the activity, so it must stay set from the upload
 * until the reply arrives.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request2.UpdateFaceResponse;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.ToastHelper;

class CusloginPersonInfoHandler extends Handler {
    final CusloginPersonInfoActy activity;

    CusloginPersonInfoHandler(CusloginPersonInfoActy activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 7:
                activity.dismissProgressDialog();
                // msg.obj is cast without a check, so whatever sends what 7 must attach a non-null
                // UpdateFaceResponse.
                UpdateFaceResponse rs = (UpdateFaceResponse) msg.obj;
                // There are two levels of success: isSuccess covers the request itself, while code
                // "1" is the server accepting the picture; a reply that succeeds with any other
                // code still counts as a failed upload.
                if (rs.isSuccess()) {
                    if ("1".equals(rs.code)) {// 上传成功

                        // The saved value is the local file just uploaded, so the stored setting
                        // and the image view show the same picture.
                        AppHelper.saveString(activity,
                                "cuslogin_mydata_data_pic",
                                activity.headPicPath);
                        CommonUtils.loadImage(activity,
                                activity.headImageView, activity.headPicPath);
                        // 发送广播，刷新我的界面头像
                        try {
                            // Any exception from broadcasting is swallowed so the employee record
                            // update and the success toast below still run.
                            Intent intent = new Intent(
                                    "FRESH_DATA_ICON");
                            activity.sendBroadcast(intent);
                        } catch (Exception e) {
                        }

                        // 判断是否需要重新下载头像
                        ContactInfo lconInfo = OfflineDataQuery.getInstance(
                                activity.mContext)
                                .findEmployee(
                                        LoginSettings.getInstance()
                                                .getUserId(
                                                        activity.mContext));
                        // The record is only touched when the current user is found in the offline
                        // employee table with a non-blank id.
                        if (lconInfo != null
                                && !CommonUtils.isBlank(lconInfo.id)) {
                            // Appending "1" always makes the stamp differ from its old value, e.g.
                            // "169" becomes "1691", and a null stamp becomes "null1".
                            lconInfo.faceTimestamp = lconInfo.faceTimestamp + "1";
                            OfflineDataQuery.getInstance(
                                    activity.mContext)
                                    .updateEmployee(lconInfo);
                        }

                        ToastHelper.show(
                                activity,
                                activity.getString(R.string.head_img_modify_success));

                    } else {
                        // The rejected picture file is removed from disk; the saved head picture
                        // setting is only written on the accepted path above.
                        FileDownloader.deleteFile(activity.headPicPath);// 删除本地上传文件
                        String errMsg = rs.message;
                        // Falls back to the generic set-failure text when the server sends no
                        // message.
                        if (errMsg == null || errMsg.length() == 0) {
                            errMsg = activity
                                    .getString(
                                            R.string.head_img_set_failure);
                        }
                        ToastHelper.show(activity, errMsg);
                    }
                } else {
                    FileDownloader.deleteFile(activity.headPicPath);// 删除本地上传文件
                    // Here the request itself failed, so the text comes from the numeric
                    // resultCode rather than a server message.
                    String errMsg = LoginUtils.getErrorMessage(rs.resultCode);
                    ToastHelper.show(activity, errMsg);
                }
                break;
            case 2002:
                // The progress dialog opened here is dismissed when the matching what 7 reply
                // arrives.
                activity.showProgressDialog("");
                // 上传头像
                activity.uploadHeadPic();
                break;
        }
    }
}
