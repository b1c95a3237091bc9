package com.welmerex.upload.queue;

import android.content.Context;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.upload.store.UploadTaskInfo;

import java.io.File;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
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

	/**
	 * The tasks waiting, oldest first.
	 */
	public synchronized List<UploadTaskInfo> getTasks() {
		List<UploadTaskInfo> tasks = new ArrayList<UploadTaskInfo>();
		File file = new File(queuePath);
		if (!file.exists()) {
			return tasks;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				UploadTaskInfo info = parse(line);
				if (info != null) {
					tasks.add(info);
				}
			}
			reader.close();
		} catch (IOException e) {
			LogWriter.logUpload("读取上传队列失败：" + e.getMessage());
		}
		return tasks;
	}

	/**
	 * Takes a task (same file and name) out of the queue.
	 */
	public synchronized void removeTask(UploadTaskInfo done) {
		List<UploadTaskInfo> tasks = getTasks();
		StringBuilder rest = new StringBuilder();
		for (UploadTaskInfo info : tasks) {
			if (!(info.filePath.equals(done.filePath) && info.fileName.equals(done.fileName))) {
				rest.append(info.toString()).append("\n");
			}
		}
		try {
			FileOutputStream out = new FileOutputStream(queuePath, false);
			out.write(rest.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			LogWriter.logUpload("更新上传队列失败：" + e.getMessage());
		}
	}

	/**
	 * A line of queue.txt back into its task; params is last, so it may hold "&&" itself.
	 */
	static UploadTaskInfo parse(String line) {
		if (line == null || !line.startsWith("filename=")) {
			return null;
		}
		UploadTaskInfo info = new UploadTaskInfo();
		int p = line.indexOf("&&params=");
		String head = p >= 0 ? line.substring(0, p) : line;
		info.params = p >= 0 ? line.substring(p + "&&params=".length()) : "";
		for (String part : head.split("&&")) {
			int eq = part.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = part.substring(0, eq);
			String value = part.substring(eq + 1);
			if ("filename".equals(key)) {
				info.fileName = value;
			} else if ("filepath".equals(key)) {
				info.filePath = value;
			} else if ("filesize".equals(key)) {
				try {
					info.fileSize = Long.parseLong(value);
				} catch (NumberFormatException e) {
				}
			} else if ("taskaddtime".equals(key)) {
				info.taskAddTime = value;
			}
		}
		return info;
	}
}
