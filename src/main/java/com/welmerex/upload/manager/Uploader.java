package com.welmerex.upload.manager;

import android.content.Context;

import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.upload.queue.UploadQueue;
import com.welmerex.upload.store.UploadConfig;
import com.welmerex.upload.store.UploadTaskInfo;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.http.HttpHelper;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传管理：任务进上传队列；uploadAll 把队列里的文件逐个以 multipart 表单（fileName、params、file）
 * 发到上传配置的地址（<upload_url>/fhUpload/），成功或文件已不在的任务出队
 */
public class Uploader {
	private static Uploader instance;
	private final Context context;

	private Uploader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized Uploader getInstance(Context context) {
		if (instance == null) {
			instance = new Uploader(context);
		}
		return instance;
	}

	public boolean addTask(UploadTaskInfo info) {
		return UploadQueue.getInstance(context).addTask(info);
	}

	/**
	 * H5 页面加入的任务（参数里带 funcId）
	 */
	public static boolean isH5Task(UploadTaskInfo info) {
		return info.params != null && info.params.contains("\"funcId\"");
	}

	/**
	 * Sends the waiting tasks (only the H5 ones when h5Only); returns how many went up. Stops at
	 * the first failure, leaving it and the rest queued.
	 */
	public synchronized int uploadAll(boolean h5Only) {
		UploadQueue queue = UploadQueue.getInstance(context);
		List<UploadTaskInfo> tasks = queue.getTasks();
		String url = UploadConfig.load(context).uploadDir;
		int sent = 0;
		for (UploadTaskInfo info : tasks) {
			if (h5Only && !isH5Task(info)) {
				continue;
			}
			if (!new File(info.filePath).isFile()) {
				LogWriter.logUpload("文件不存在，移出队列：" + info.filePath);
				queue.removeTask(info);
				continue;
			}
			try {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("auth-code", LoginSettings.getInstance().getToken(context));
				Map<String, String> params = new HashMap<String, String>();
				params.put("fileName", info.fileName);
				params.put("fileSize", String.valueOf(info.fileSize));
				params.put("params", info.params);
				String reply = HttpHelper.uploadMultipartForm(url, headers, params, "file", info.filePath, 0);
				if (!"1".equals(new JSONObject(reply).optString("code"))) {
					LogWriter.logUpload("上传失败：" + info.fileName + " " + reply);
					break;
				}
				queue.removeTask(info);
				sent++;
				LogWriter.logUpload("上传成功：" + info.fileName);
			} catch (Exception e) {
				LogWriter.logUpload("上传异常：" + info.fileName + " " + e.getMessage());
				break;
			}
		}
		return sent;
	}
}
