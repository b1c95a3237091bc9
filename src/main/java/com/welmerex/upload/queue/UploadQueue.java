package com.welmerex.upload.queue;

import android.content.Context;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.upload.store.UploadTaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The files waiting for upload. Each task is kept as one line (UploadTaskInfo.toString) of
 * queue.txt in the camera folder, beside the upload config, until it is uploaded.
 */
public class UploadQueue {

	private static UploadQueue instance;
	private final String queuePath;

	private UploadQueue(Context context) {
		new File(PathConstants.cameraDir).mkdirs();
		queuePath = PathConstants.cameraDir + "/queue.txt";
	}

	public static synchronized UploadQueue getInstance(Context context) {
		if (instance == null) {
			instance = new UploadQueue(context);
		}
		return instance;
	}

	public synchronized boolean addTask(UploadTaskInfo info) {
		try {
			FileOutputStream out = new FileOutputStream(queuePath, true);
			out.write((info.toString() + "\n").getBytes("UTF-8"));
			out.close();
			return true;
		} catch (IOException e) {
			LogWriter.logUpload("加入上传队列失败：" + e.getMessage());
			return false;
		}
	}
}
