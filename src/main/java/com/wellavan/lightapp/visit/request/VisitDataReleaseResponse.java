/*
 * Stores released form definitions from the reply as files under PathConstants.customFormDir, each
 * named by its releaseTime. The "data" array and the single "cuxiao_data", "assetinspect_data" and
 * "terminal_data" objects are handled the same way: the whole group object is written out. For the
 * three single sections, the releaseTime is also split into a time and a plan id, which are
 * recorded through VisitHelper. A write happens only when isInsideDir confirms the target resolves
 * inside the directory.
 */
package com.wellavan.lightapp.visit.request;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.wellavan.lightapp.visit.log.VisitHelper;
import com.wellavan.lightapp.visit.network.Response2;

public class VisitDataReleaseResponse extends Response2 {
	public String code = "";
	public String message = "";

	public VisitDataReleaseResponse() {
		super(816);
	}

	@Override
	public boolean accepts(String str) {
		try {
			JSONObject json = new JSONObject(str);
			if (json.has("code")) {
				code = json.getString("code");
			}
			if (json.has("message")) {
				message = json.getString("message");
			}
			if (json.has("data")) {
				JSONArray dataArray = json.getJSONArray("data");
				// Entries lacking "data" or a non-empty "releaseTime" are skipped. The written
				// text is the whole entry, including its releaseTime, not just the inner "data".
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject group = dataArray.getJSONObject(i);
					String releaseTime = "";
					if (group.has("releaseTime")) {
						releaseTime = group.getString("releaseTime");
					}
					if (group.has("data") && !TextUtils.isEmpty(releaseTime)) {
						String path = 
								PathConstants.customFormDir;
						File saveDir = new File(path);
						if (!saveDir.exists()) {
							saveDir.mkdirs();
						}
						// The directory string is joined directly with releaseTime. If that string
						// lacks a trailing separator, the result sits beside the directory,
						// isInsideDir returns false and nothing is written.
						String fileName = path + releaseTime;
						if (isInsideDir(saveDir, fileName)) {
							FileDownloader.writeFile(fileName, group.toString());
						}
					}
				}
			}
			if (json.has("cuxiao_data")) {
				JSONObject group = json.getJSONObject("cuxiao_data");
				String releaseTime = "";
				if (group.has("releaseTime")) {
					releaseTime = group.getString("releaseTime");
				}
				if (group.has("cuxiao_data") && !TextUtils.isEmpty(releaseTime)) {
					String path = 
							PathConstants.customFormDir;
					File saveDir = new File(path);
					if (!saveDir.exists()) {
						saveDir.mkdirs();
					}
					String fileName = path + releaseTime;
					if (isInsideDir(saveDir, fileName)) {
						FileDownloader.writeFile(fileName, group.toString());
						try {
							// For releaseTime "a_12_7", the time is "12" (between the first and
							// last underscore) and the plan id is "7". With fewer than two
							// underscores, substring throws and the catch swallows it, so the file
							// stays written but no record is saved.
							String time = releaseTime.substring(
									releaseTime.indexOf('_') + 1,
									releaseTime.lastIndexOf('_'));
							String planId = releaseTime.substring(releaseTime
									.lastIndexOf('_') + 1);
							VisitHelper.saveCuxiaoRecord(time, planId);
						} catch (Exception e) {
							// ignore
						}
					}
				}
			}
			if (json.has("assetinspect_data")) {
				JSONObject group = json.getJSONObject("assetinspect_data");
				String releaseTime = "";
				if (group.has("releaseTime")) {
					releaseTime = group.getString("releaseTime");
				}
				if (group.has("assetinspect_data") && !TextUtils.isEmpty(releaseTime)) {
					String path = 
							PathConstants.customFormDir;
					File saveDir = new File(path);
					if (!saveDir.exists()) {
						saveDir.mkdirs();
					}
					String fileName = path + releaseTime;
					if (isInsideDir(saveDir, fileName)) {
						FileDownloader.writeFile(fileName, group.toString());
						try {
							String time = releaseTime.substring(
									releaseTime.indexOf('_') + 1,
									releaseTime.lastIndexOf('_'));
							String planId = releaseTime.substring(releaseTime
									.lastIndexOf('_') + 1);
							VisitHelper.saveAssetInspectRecord(time, planId);
						} catch (Exception e) {
							// ignore
						}
					}
				}
			}
			if (json.has("terminal_data")) {
				JSONObject group = json.getJSONObject("terminal_data");
				String releaseTime = "";
				if (group.has("releaseTime")) {
					releaseTime = group.getString("releaseTime");
				}
				if (group.has("terminal_data") && !TextUtils.isEmpty(releaseTime)) {
					String path = 
							PathConstants.customFormDir;
					File saveDir = new File(path);
					if (!saveDir.exists()) {
						saveDir.mkdirs();
					}
					String fileName = path + releaseTime;
					if (isInsideDir(saveDir, fileName)) {
						FileDownloader.writeFile(fileName, group.toString());
						try {
							String time = releaseTime.substring(
									releaseTime.indexOf('_') + 1,
									releaseTime.lastIndexOf('_'));
							String planId = releaseTime.substring(releaseTime
									.lastIndexOf('_') + 1);
							VisitHelper.saveTerminalCheckRecord(time, planId);
						} catch (Exception e) {
							// ignore
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Canonicalizes both paths, so ".", ".." and symbolic links are resolved before comparing. The
	 * appended separator stops a sibling such as "forms2" from matching "forms". An IOException
	 * during canonicalization counts as outside.
	 */
	private static boolean isInsideDir(File dir, String fileName) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return new File(fileName).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

}
