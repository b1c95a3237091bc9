/*
 * Handles photo preview messages: message 38 carries a photo upload result and message 2002 calls
 * reload.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.api.CodeMessageQuietResponse;
import com.wellavan.lightapp.view.CustomerToast;

class PhotoPreviewHandler extends Handler {

	final CRCPhotoPreviewActivity activity;
	
	PhotoPreviewHandler(CRCPhotoPreviewActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 38:
			// 上传照片
			activity.dismissProgressDialog();
			CodeMessageQuietResponse response = (CodeMessageQuietResponse) msg.obj;
			if (response.isSuccess()) {
				// Only code "1" adopts the new photo path, shows the photo and marks it changed;
				// otherwise the file at newPhotoPath is deleted and an error toast is shown.
				if ("1".equals(response.code)) {
					// 上传成功时显示图片。
					activity.photoPath = activity.newPhotoPath;
					ImageLoader.with(activity).load(activity.photoPath)
							.into(activity.photoView);
					activity.photoChanged = true;
				} else {
					// 上传失败
					FileDownloader.delete(activity.newPhotoPath);
					String message = response.message;
					// A null or empty server message falls back to the generic upload failure
					// string.
					if (message == null || message.length() == 0) {
						message = activity.getString(R.string.cm_str_uploadfail);
					}
					CustomerToast.showToast(activity, message);
				}
			} else {
				// A failed request also deletes the new file and shows errorMsg, so photoPath
				// keeps its earlier value.
				FileDownloader.delete(activity.newPhotoPath);
				CustomerToast.showToast(activity, response.errorMsg);
			}
			break;
		case 2002:
			activity.reload();
			break;
		default:
			break;
		}
	}
}
