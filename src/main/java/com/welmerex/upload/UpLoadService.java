package com.welmerex.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.upload.manager.Uploader;
import com.welmerex.upload.util.NetworkUtil;

/**
 * 拍照上传服务：有网时把上传队列里的文件发到上传地址，发完自行停止
 */
public class UpLoadService extends Service {
	private Thread worker;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (worker == null || !worker.isAlive()) {
			worker = new Thread(new Runnable() {
				@Override
				public void run() {
					if (NetworkUtil.isNetworkAvailable(UpLoadService.this)) {
						int sent = upload();
						LogWriter.logUpload("本次上传 " + sent + " 个文件");
					} else {
						LogWriter.logUpload("网络不可用，暂不上传");
					}
					stopSelf();
				}
			});
			worker.start();
		}
		return START_NOT_STICKY;
	}

	int upload() {
		return Uploader.getInstance(this).uploadAll(false);
	}
}
