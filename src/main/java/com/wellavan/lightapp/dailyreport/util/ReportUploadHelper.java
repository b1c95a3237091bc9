/*
 * Assigns an upload name to each local picture while a report is being written, then hands the
 * pictures to UploadEnqueuer. pending keeps insertion order, so pictures are queued in the order
 * they were added. enqueue always empties pending, and clear discards it without uploading
 * anything.
 */
package com.wellavan.lightapp.dailyreport.util;

import android.content.Context;
import android.text.TextUtils;

import com.welmerex.upload.util.UploadEnqueuer;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建日报的图片：发布前为每张图片定好上传后的文件名，发布成功后把图片放入上传队列
 * （上传目录 "blog/" 加租户id），由上传服务发到上传地址。
 */
public class ReportUploadHelper {
	private final Context context;
	/** 上传后的文件名 → 本机文件 */
	private final Map<String, File> pending = new LinkedHashMap<String, File>();

	public ReportUploadHelper(Context context) {
		this.context = context;
	}

	/**
	 * 为本机图片定一个上传后的文件名
	 */
	public String addPicture(String path) {
		// The suffix runs from the last dot to the end, so "/sd/a.png" gives ".png"; a path with
		// no dot gets ".jpg".
		String suffix = path.contains(".") ? path.substring(path.lastIndexOf('.')) : ".jpg";
		String name = UploadEnqueuer.createUniqueName(suffix);
		// 同一毫秒内的两张图片加序号区分
		if (pending.containsKey(name)) {
			// The pending count is placed before the suffix: with 2 names pending, "x.jpg" becomes
			// "x_2.jpg".
			name = name.substring(0, name.length() - suffix.length()) + "_" + pending.size() + suffix;
		}
		pending.put(name, new File(path));
		return name;
	}

	public void clear() {
		pending.clear();
	}

	/** 图片服务器地址（登录时返回的 images_url），没有时为空 */
	public String getImageUrl() {
		String url = LoginSettings.getInstance().getViewUrl(context);
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// A trailing slash is added only when missing, so a base like img becomes img/.
		return url.endsWith("/") ? url : url + "/";
	}

	public String getFileServerUrl() {
		return getImageUrl();
	}

	/** 模板日报：上传 param.fileNames 中的图片（为空时上传全部图片） */
	public void addUpload(CustomerUploadParam param) {
		enqueue(param.fileNames, param.tenantId);
	}

	/** 无模板的日报：上传全部图片 */
	public void addUploadTask(CustomerUploadParam param) {
		enqueue(null, param.tenantId);
	}

	private void enqueue(List<String> names, String tenantId) {
		List<File> origins = new ArrayList<File>();
		List<String> targets = new ArrayList<String>();
		for (Map.Entry<String, File> entry : pending.entrySet()) {
			// A null or empty names list selects every pending picture; otherwise only the listed
			// names are queued, and the rest are dropped by the clear below.
			if (names == null || names.isEmpty() || names.contains(entry.getKey())) {
				origins.add(entry.getValue());
				targets.add(entry.getKey());
			}
		}
		if (TextUtils.isEmpty(tenantId)) {
			// An empty tenant id falls back to the logged-in tenant, and the target folder becomes
			// "blog/" followed by that id.
			tenantId = LoginSettings.getInstance().getTenantId(context);
		}
		UploadEnqueuer.enqueue(context, origins, targets, "blog/" + tenantId);
		// Because of this clear, a second call queues nothing until new pictures are added.
		pending.clear();
	}
}
