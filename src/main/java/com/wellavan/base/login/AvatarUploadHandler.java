/*
 * Handles avatar upload results for LoginChangePassActivity on this handler's thread. Message 2002
 * calls resetUpload. Message 7 carries an UpdateFaceResponse: on full success the new avatar is
 * stored and shown, and otherwise the file at avatarUrl is deleted and an error toast is shown.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.wellavan.base.login.request2.UpdateFaceResponse;
import com.wellavan.lightapp.view.CustomerToast;

class AvatarUploadHandler extends Handler {
	final LoginChangePassActivity activity;

    AvatarUploadHandler(LoginChangePassActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2002) {
            activity.resetUpload();
        } else if (msg.what == 7) {

            Object v = msg.obj;
            // Any other object in message 7 is ignored, so the sender must pass an
            // UpdateFaceResponse.
            if (v instanceof UpdateFaceResponse) {
                UpdateFaceResponse response = (UpdateFaceResponse) msg.obj;
                if (response.isSuccess()) { // 修改头像成功
                    if ("1".equals(response.code)) { // 保存头像url成功
                        // The new URL is saved under cuslogin_mydata_data_pic and then loaded into
                        // avatarView.
                        AppHelper.saveString(activity, "cuslogin_mydata_data_pic",
                        		activity.avatarUrl);
                        CommonUtils.loadImage(
                        		activity.mContext, activity.avatarView,
                        		activity.avatarUrl);
                        // The FRESH_DATA_ICON broadcast is wrapped so an exception from
                        // sendBroadcast cannot stop the success toast.
                        try {
                            Intent bradIntent = new Intent(
                                    "FRESH_DATA_ICON");
                            activity.sendBroadcast(bradIntent);
                        } catch (Exception e) {

                        }
                        CustomerToast.showToast(activity, activity
                                        .getString(com.welmerex.shennongke.client.R.string.head_img_modify_success));
                    } else { // 保存头像url失败
                        FileDownloader.deleteFile(activity.avatarUrl);
                        String msg2 = response.message;
                        // A null or empty server message falls back to the head_img_set_failure
                        // string.
                        if (msg2 == null || msg2.length() == 0) {
                            msg2 = activity
                                    .getString(com.welmerex.shennongke.client.R.string.head_img_set_failure);
                        }
                        CustomerToast.showToast(activity, msg2);
                    }

                } else { // 设置头像失败
                    FileDownloader.deleteFile(activity.avatarUrl);
                    // Here the toast shows the resultCode field rather than the message.
                    CustomerToast.showToast(activity, response.resultCode);

                }
            }
        }
    }

}
