package com.welmerex.upload;

import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.upload.manager.Uploader;

/**
 * H5 文件上传服务：只发 H5 页面加入上传队列的文件
 */
public class UpLoadH5FileService extends UpLoadService {

	@Override
	int upload() {
		int sent = Uploader.getInstance(this).uploadAll(true);
		LogWriter.logUploadH5("H5文件上传 " + sent + " 个");
		return sent;
	}
}
