/*
 * Builds upload tasks from pairs of local files and target names and adds them to the shared
 * upload queue. enqueue first assembles the server URL and one JSON parameter string shared by
 * every task. It records the URL in UploadConfig, and only then checks the lists, so the config is
 * saved even when nothing is queued.
 */
package com.welmerex.upload.util;

import android.content.Context;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.upload.queue.UploadQueue;
import com.welmerex.upload.store.UploadConfig;
import com.welmerex.upload.store.UploadTaskInfo;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将上传文件加入上传队列
 */
public class UploadEnqueuer {

	/**
	 * 生成由时间戳、IMEI后8位和后缀组成的文件名
	 * @param suffix
	 * @return
	 */
	public static String createUniqueName(String suffix) {
		// Gives a 17-digit millisecond timestamp, an underscore, the last eight IMEI characters,
		// then the suffix; an IMEI shorter than eight characters makes substring throw.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		StringBuffer name = new StringBuffer(df.format(Calendar.getInstance().getTime()));
		name.append("_").append(AppConfig.getInstance().getImei().substring(AppConfig.getInstance().getImei().length()-8)).append(suffix);
		return name.toString();
	}
	
	/**
	 * 将本地上传文件放入队列
	 * @param context
	 * @param origins
	 * @param targets
     * @param redundantUploadDir 上传目录
	 */
	public static void enqueue(Context context,
                               List<File> origins,
                               List<String> targets, String redundantUploadDir){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
		CustomerUploadParam paramcmid = new CustomerUploadParam();
		String tenantt = LoginSettings.getInstance().getTenantId(context);
		paramcmid.url = LoginSettings.getInstance().getUploadUrl(context);
		// Appends the fixed path when missing, so a base such as host/app becomes
		// host/app/fhUpload/, while a URL already ending in /fhUpload/ is kept as is.
		if(!paramcmid.url.endsWith("/fhUpload/"))
			paramcmid.url = paramcmid.url + "/fhUpload/";
		paramcmid.tenantId = tenantt;
		paramcmid.uploadDir = redundantUploadDir;
		paramcmid.uploadHandler = "";
		
		UploadConfig config = UploadConfig.load(context);
		config.uploadDir = paramcmid.url;
		config.save(context);
		
		String paramJson = "";
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("uploadDir", paramcmid.uploadDir);
			json.put("uploadHandler", paramcmid.uploadHandler);
			json.put("tenantId", paramcmid.tenantId);
			json.put("cmId", paramcmid.cmId);
			json.put("code", paramcmid.code);
			paramJson = json.toString();
		} catch (JSONException e) {}
		// Both lists must be non-null, non-empty and equal in size, since a file and its target
		// name are paired by index; otherwise nothing is queued.
		if (origins!=null&&targets!=null) {
			if (origins.size()<=0||targets.size()<=0||origins.size()!=targets.size()) {
				return;
			}
		}
		else {
			return;
		}
		
		UploadTaskInfo info = null;
		for (int i = 0; origins!=null&&i < origins.size(); i++) {
			File origin = origins.get(i);
			// Skipping a directory also drops its target name, while the remaining pairs keep
			// matching by index.
			if (origin.isDirectory()) {
				continue;
			}
			info = new UploadTaskInfo();
			info.fileName = targets.get(i);
			info.filePath = origin.getAbsolutePath();
			info.fileSize = origin.length();
			info.taskAddTime = df.format(Calendar.getInstance().getTime());
			info.params = paramJson;
			UploadQueue.getInstance(context).addTask(info);
		}
	}
}
