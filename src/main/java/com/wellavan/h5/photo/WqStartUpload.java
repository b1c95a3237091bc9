/*
 * A Cordova plugin that queues local files for upload and then starts the upload on the activity's
 * thread pool. execute keeps each filePathList entry whose path exists and checks that a url is
 * present. It points the stored UploadConfig at the login's upload server, then adds one
 * UploadTaskInfo per file to the Uploader, with the ids and user data as JSON params. Argument
 * errors end the call with an error callback. Any other exception is swallowed, and
 * UploadStartTask still starts.
 */
package com.wellavan.h5.photo;

import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.shennongke.client.R;
import com.welmerex.upload.manager.Uploader;
import com.welmerex.upload.store.UploadConfig;
import com.welmerex.upload.store.UploadTaskInfo;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.h5.photo.model.PhotoEntry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.WqCordovaActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始上传
 * 
 */
public class WqStartUpload extends CordovaPlugin {
	private CallbackContext callbackContext;
	WqCordovaActivity activity;
	String argsJson = "";

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		activity = (WqCordovaActivity) cordova.getActivity();
		this.callbackContext = callbackContext;
		try {
			// argsJson, activity and callbackContext stay on the plugin, which is handed to
			// UploadStartTask. The calendar is read once per call, so every task queued in this
			// call gets the same add time.
			argsJson = args.getString(0);
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
			calendar = Calendar.getInstance();

			List<PhotoEntry> fileList = new ArrayList<PhotoEntry>();
			JSONObject paramObject = new JSONObject(argsJson);

			if (paramObject.has("filePathList")) {
				JSONArray filePathList = paramObject.getJSONArray("filePathList");
				for (int i = 0; i < filePathList.length(); i++) {
					// For an element that is not an object, optJSONObject returns null. The
					// NullPointerException that follows is swallowed by the outer catch, so this
					// call queues no task and sends no callback.
					JSONObject info = filePathList.optJSONObject(i);
					File file = new File(info.optString("path"));
					// Entries whose file does not exist are dropped without notice; if none
					// remain, the page gets update_file_error.
					if (file.exists()) {
						PhotoEntry entry = new PhotoEntry();
						entry.file = file;
						entry.cmId = info.optString("cmid");
						entry.funcId = info.optString("funid");
						entry.appId = info.optString("appid");
						entry.menuId = info.optString("menuid");
						fileList.add(entry);
					}
				}
			} else {
				// 要上传的文件出错
				callbackContext.error(activity.getString(R.string.param_error));
				return false;
			}

			if (fileList == null || fileList.size() <= 0) {
				// 要上传的文件出错
				callbackContext.error(activity.getString(R.string.update_file_error));
				return false;
			}

			// 要上传的地址是空
			String uploadDir;
			// The request's url travels inside each task's params as uploadDir, while the config's
			// upload directory comes from the login settings.
			if (paramObject.has("url")) {
				uploadDir = paramObject.getString("url");
			} else {
				callbackContext.error(activity.getString(R.string.update_path_error));
				return false;
			}

			UploadConfig uplaodConfig = UploadConfig.load(activity);
			String mUploadDir = LoginSettings.getInstance().getUploadUrl(activity);
			// A base such as server/app becomes server/app/fhUpload/, and a base already ending in
			// /fhUpload/ is kept as it is.
			if (!mUploadDir.endsWith("/fhUpload/")) {
				mUploadDir += "/fhUpload/";
			}
			uplaodConfig.uploadDir = mUploadDir;
			// The config is saved on every call, before any task is added.
			uplaodConfig.save(activity);

			String userId = LoginSettings.getInstance().getUserId(activity);
			String tenantId = LoginSettings.getInstance().getTenantId(activity);
			// One JSON object is reused for every file. Only the four id fields are overwritten
			// per file, so each task's params string is a snapshot of that file's ids plus the
			// shared uploadDir, tenantId, userId and empty uploadHandler.
			JSONObject json = new JSONObject();
			json.put("uploadDir", uploadDir);
			json.put("tenantId", tenantId);
			json.put("userId", userId);
			json.put("uploadHandler", "");
			for (int idx = 0; (fileList != null) && idx < fileList.size(); idx++) {
				// 不进行文件夹等非文件的上传处理
				if (!fileList.get(idx).file.isDirectory()) {
					// Directories are skipped here but already counted toward the non-empty check,
					// so a list holding only directories queues nothing and reports no error.
					UploadTaskInfo info = new UploadTaskInfo();
					info.fileName = fileList.get(idx).file.getName();
					info.filePath = fileList.get(idx).file.getAbsolutePath();
					info.fileSize = fileList.get(idx).file.length();
					info.taskAddTime = dateFormat.format(calendar.getTime());
					// 上传部份
					String params = "";
					// If building the params fails, the task is still queued, with empty params.
					try {
						json.put("cmId", fileList.get(idx).cmId);
						json.put("appId", fileList.get(idx).appId);
						json.put("menuId", fileList.get(idx).menuId);
						json.put("funcId", fileList.get(idx).funcId);
						params = json.toString();
					} catch (JSONException e1) {
					}
					// 高级参数
					info.params = params;

					// The result is only written to the upload log; execute sends no success
					// callback.
					boolean ret = Uploader.getInstance(activity).addTask(info);

					LogWriter.logUpload("h5 " + info.fileName + ":" + ret);

				}
			}

		} catch (Exception e) {
		}

		// 开始自动上传
		activity.getThreadPool().execute(new UploadStartTask(this));
		// Also returned after a swallowed exception, once UploadStartTask has been queued.
		return true;
	}

	/**
	 * Set at the start of each execute and used to stamp taskAddTime to the millisecond.
	 */
	SimpleDateFormat dateFormat;
	Calendar calendar;

}
